/*
 * Holds an XML document as bytes and writes and reads it as one XDR byte vector, its length before
 * its bytes.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dXML implements XdrAble
{
 public byte[]   str_data; /* XML-document */

  public dXML() { }

  public dXML(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    xdr.xdrEncodeByteVector(str_data);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    // Decoding replaces str_data with a new array read from the stream.
    str_data    = xdr.xdrDecodeByteVector();
  }
}
//End of dXML.java
