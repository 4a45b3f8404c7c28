/*
 * Holds two time_t values and two ints and moves them over XDR in declaration order, time values
 * first, each through its own xdrEncode or decoding constructor.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTTII implements XdrAble  
{
 public time_t   tm1;    /* first  time */
 public time_t   tm2;    /* second time */
 public int      i1_data;/* integer data 1*/
 public int      i2_data;/* integer data 2*/
  
  public dTTII() { }

  public dTTII(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  /**
   * tm1 and tm2 must be non-null; the no-argument constructor leaves them null while the ints
   * default to 0.
   */
  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
	tm1.xdrEncode(xdr);
	tm2.xdrEncode(xdr);
    xdr.xdrEncodeInt(i1_data);
    xdr.xdrEncodeInt(i2_data);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
	tm1         = new time_t(xdr);
	tm2         = new time_t(xdr);	
	i1_data     = xdr.xdrDecodeInt();
	i2_data     = xdr.xdrDecodeInt();
  }
}
//End of dTTII.java
