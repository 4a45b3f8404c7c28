/*
 * Holds four integers and writes and reads them as XDR; EqData.set stores one as a DATA_IIII
 * scalar and get_string shows it as four numbers with spaces.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dIIII implements XdrAble
{
 public int      i1_data;/* integer data 1*/
 public int      i2_data;/* integer data 2*/
 public int      i3_data;/* integer data 3*/
 public int      i4_data;/* integer data 4*/

  public dIIII() { }

  public dIIII(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    // The order i1 to i4 must match decoding; EqData.num uses only i1_data, so get_int of an IIII
    // value gives its first integer.
    xdr.xdrEncodeInt(i1_data);
    xdr.xdrEncodeInt(i2_data);
    xdr.xdrEncodeInt(i3_data);
    xdr.xdrEncodeInt(i4_data);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    i1_data     = xdr.xdrDecodeInt();
    i2_data     = xdr.xdrDecodeInt();
    i3_data     = xdr.xdrDecodeInt();
    i4_data     = xdr.xdrDecodeInt();
  }
}
//End of dIIII.java
