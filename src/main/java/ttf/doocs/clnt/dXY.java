/*
 * Holds two floats and writes or reads them over XDR as x_data then y_data, 8 bytes in all.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dXY implements XdrAble
{
 public float x_data, y_data;
  
  public dXY() { }

  public dXY(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
	  xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
	xdr.xdrEncodeFloat(x_data);
    xdr.xdrEncodeFloat(y_data);
  }

  /**
   * Must read in the order that xdrEncode writes, or the two values swap.
   */
  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    x_data = xdr.xdrDecodeFloat();
	y_data = xdr.xdrDecodeFloat();
  }
}
//End of dXY.java
