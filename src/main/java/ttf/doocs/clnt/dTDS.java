/*
 * Holds one time-stamped float with a status and writes and reads it as XDR; EqData uses it for
 * A_TDS arrays.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTDS implements XdrAble
{
 public time_t   tm;     /* time stamp */
 public float    data;   /* value */
 public u_int    status; /* status */

  public dTDS() { }

  public dTDS(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    // tm and status are null on a new object, so EqData.empty and EqCall's history decoding set
    // both before any encoding.
    tm.xdrEncode(xdr);
    xdr.xdrEncodeFloat(data);
    status.xdrEncode(xdr);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    tm          = new time_t(xdr);
    data        = xdr.xdrDecodeFloat();
    status      = new u_int(xdr);
  }
}
//End of dTDS.java
