/*
 * Holds one integer and three floats and writes and reads them as XDR; a new one holds zeros.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dIFFF implements XdrAble
{
 public int      i1_data;/* integer data */
 public float    f1_data;/* float data 1*/
 public float    f2_data;/* float data 2*/
 public float    f3_data;/* float data 3*/

  public dIFFF() { }

  public dIFFF(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    // Each field takes four bytes in XDR, so an element is sixteen bytes, and decoding reads them
    // back in the same order, integer first.
    xdr.xdrEncodeInt(i1_data);
    xdr.xdrEncodeFloat(f1_data);
    xdr.xdrEncodeFloat(f2_data);
    xdr.xdrEncodeFloat(f3_data);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    i1_data     = xdr.xdrDecodeInt();
    f1_data     = xdr.xdrDecodeFloat();
    f2_data     = xdr.xdrDecodeFloat();
    f3_data     = xdr.xdrDecodeFloat();
  }
}
//End of dIFFF.java
