/*
 * Carries one 32-bit value through ONC RPC as a single XDR integer, decoded at once by the stream
 * constructor and written back unchanged by encode.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class u_int implements XdrAble
{
 /**
  * In a Java int, a bit pattern with the top bit set reads as negative.
  */
 public int value;

  public u_int() { }

  public u_int(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    xdr.xdrEncodeInt(value);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    value = xdr.xdrDecodeInt();
  }
}
//End of u_int.java
