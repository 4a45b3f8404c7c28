/*
 * Carries a time in whole seconds through ONC RPC as one XDR integer; the stream constructor
 * decodes at once, and encode writes the same field back.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class time_t implements XdrAble
{
 /**
  * Held in a signed 32-bit int, so only seconds up to 2^31-1 fit.
  */
 public int value;  /* seconds since 1970 */

  public time_t() { }

  public time_t(int value) { this.value = value; }

  public time_t(XdrDecodingStream xdr)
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
//End of time_t.java
