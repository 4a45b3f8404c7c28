/*
 * Holds a float, an integer and a string as bytes, and writes and reads them as XDR.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dFIS implements XdrAble
{
 public float    f_data; /* float data */
 public int      i_data; /* integer data */
 public byte[]   str_data; /* string */

  public dFIS() { }

  public dFIS(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    // Decoding must read in this same order, float, integer, then byte vector, or every later
    // field is misread.
    xdr.xdrEncodeFloat(f_data);
    xdr.xdrEncodeInt(i_data);
    xdr.xdrEncodeByteVector(str_data);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    f_data      = xdr.xdrDecodeFloat();
    i_data      = xdr.xdrDecodeInt();
    str_data    = xdr.xdrDecodeByteVector();
  }
}
//End of dFIS.java
