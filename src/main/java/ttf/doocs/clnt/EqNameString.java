/*
 * Carries a name as one XDR byte vector; EqCall sends it as a facility/device/location key to the
 * ENS and as the name inside a call parameter.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class EqNameString implements XdrAble
{
 public byte[]   name;   /* facility/device/location/property */

  public EqNameString() { }

  /**
   * Uses the platform's default charset; a null name throws a NullPointerException.
   */
  public EqNameString(String name) { this.name = name.getBytes(); }

  public EqNameString(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    xdr.xdrEncodeByteVector(name);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    name        = xdr.xdrDecodeByteVector();
  }
}
//End of EqNameString.java
