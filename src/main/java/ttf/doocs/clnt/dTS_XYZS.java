/*
 * Wraps a dXYZS behind a dTSH header; each part does its own XDR work, header first.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTS_XYZS implements XdrAble{
  public dTSH hdr;
  public dXYZS val;
 
  public dTS_XYZS() {}

  public dTS_XYZS(XdrDecodingStream xdr) throws OncRpcException, IOException {
   xdrDecode(xdr);
  }

  /**
   * Needs hdr and val set; only the decoding constructor fills them.
   */
  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    hdr.xdrEncode(xdr);
    val.xdrEncode(xdr);
  }

  /**
   * The order mirrors xdrEncode.
   */
  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    hdr = new dTSH(xdr);
    val = new dXYZS(xdr);
  }
}
//End of dTS_XYZS.java
