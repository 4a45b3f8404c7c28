/*
 * Holds an int status, three floats and a byte array, encoded or decoded over XDR in that order.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dXYZS implements XdrAble{
	
  public int status;
  public float x;
  public float y;
  public float z;
  public byte[] loc;

  /**
   * Starts loc as a one-element array holding 0, so a fresh instance encodes a 1-byte vector: 4
   * length bytes, 1 data byte and 3 padding bytes.
   */
  public dXYZS() {loc = new byte[1]; loc[0] = 0;}
  
  public dXYZS(XdrDecodingStream xdr) throws OncRpcException, IOException {xdrDecode(xdr);}


  public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException
  {
   xdr.xdrEncodeInt(status);
   xdr.xdrEncodeFloat(x);
   xdr.xdrEncodeFloat(y);
   xdr.xdrEncodeFloat(z);
   xdr.xdrEncodeByteVector(loc);
  }

  public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException  
  {
   status = xdr.xdrDecodeInt();
   x = xdr.xdrDecodeFloat(); 
   y = xdr.xdrDecodeFloat(); 
   z = xdr.xdrDecodeFloat(); 
   // Replaces loc with a new array sized by the decoded length.
   loc = xdr.xdrDecodeByteVector();
  }

}
//End of dXYZS.java
