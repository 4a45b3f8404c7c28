/*
 * Holds a spectrum with a comment, time stamp, x-axis start and step and a status, and writes and
 * reads it as XDR in field order; it has no group number.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dSPECTRUM implements XdrAble
{
 public byte[]   comment;  /* comment */
 public time_t   tm;       /* time stamp */
 public float    s_start;  /* start of the x axis */
 public float    s_inc;    /* increment of the x axis */
 public int      status;   /* status */
 public float[]  d_spect;  /* spectrum */

  public dSPECTRUM() { }

  public dSPECTRUM(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    xdr.xdrEncodeByteVector(comment);
    // tm is null on a new object and must be set before encoding.
    tm.xdrEncode(xdr);
    xdr.xdrEncodeFloat(s_start);
    xdr.xdrEncodeFloat(s_inc);
    xdr.xdrEncodeInt(status);
    // The float vector goes last, its length before its values, so its size is read back with it.
    xdr.xdrEncodeFloatVector(d_spect);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    comment     = xdr.xdrDecodeByteVector();
    tm          = new time_t(xdr);
    s_start     = xdr.xdrDecodeFloat();
    s_inc       = xdr.xdrDecodeFloat();
    status      = xdr.xdrDecodeInt();
    d_spect     = xdr.xdrDecodeFloatVector();
  }
}
//End of dSPECTRUM.java
