/*
 * Holds a pair of integers and writes and reads it as XDR; EqData stores it as an element of A_II
 * arrays and shows it as "i1 i2".
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dII implements XdrAble
{
 public int      i1_data;/* integer data 1*/
 public int      i2_data;/* integer data 2*/

  public dII() { }

  public dII(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    // i1_data goes before i2_data both ways; EqData.num takes i1_data as the element's number.
    xdr.xdrEncodeInt(i1_data);
    xdr.xdrEncodeInt(i2_data);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    i1_data     = xdr.xdrDecodeInt();
    i2_data     = xdr.xdrDecodeInt();
  }
}
//End of dII.java
