/*
 * Carries a value over ONC RPC as XDR: type, error and time stamp, then the element count and the
 * elements, each written or read as the type says.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/*
struct EqDataBlock {
   int    type;     type of the value (EqData.DATA_...)
   int    error;    error code, the text is the value then
   time_t tm;       time stamp
   value  val<>;    one element for a scalar
};
*/
public class EqDataBlock implements XdrAble
{
 public int      type;
 public int      error;
 public time_t   tm = new time_t(0);
 public Object[] val = new Object[0];

  public EqDataBlock() { }

  public EqDataBlock(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    xdr.xdrEncodeInt(type);
    xdr.xdrEncodeInt(error);
    tm.xdrEncode(xdr);
    // The count goes first, so a reader can size its array; each element must be of the class the
    // type expects, e.g. an Integer for DATA_INT, or the cast throws a ClassCastException.
    xdr.xdrEncodeInt(val.length);
    for (Object o : val) {
      switch (type) {
        case EqData.DATA_INT: case EqData.DATA_A_INT: xdr.xdrEncodeInt((Integer) o); break;
        case EqData.DATA_FLOAT: case EqData.DATA_A_FLOAT: xdr.xdrEncodeFloat((Float) o); break;
        case EqData.DATA_DOUBLE: xdr.xdrEncodeDouble((Double) o); break;
        case EqData.DATA_STRING: case EqData.DATA_XML: xdr.xdrEncodeString((String) o); break;
        // IIII, TTII and the structured arrays encode themselves, which needs each such element to
        // implement XdrAble.
        default: ((XdrAble) o).xdrEncode(xdr);
      }
    }
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    type        = xdr.xdrDecodeInt();
    error       = xdr.xdrDecodeInt();
    tm          = new time_t(xdr);
    // The array is sized from the received count before any element is read.
    val         = new Object[xdr.xdrDecodeInt()];
    for (int i = 0; i < val.length; i++) {
      switch (type) {
        case EqData.DATA_INT: case EqData.DATA_A_INT: val[i] = xdr.xdrDecodeInt(); break;
        case EqData.DATA_FLOAT: case EqData.DATA_A_FLOAT: val[i] = xdr.xdrDecodeFloat(); break;
        case EqData.DATA_DOUBLE: val[i] = xdr.xdrDecodeDouble(); break;
        case EqData.DATA_STRING: case EqData.DATA_XML: val[i] = xdr.xdrDecodeString(); break;
        case EqData.DATA_IIII: val[i] = new dIIII(xdr); break;
        case EqData.DATA_TTII: val[i] = new dTTII(xdr); break;
        case EqData.DATA_A_TDS: val[i] = new dTDS(xdr); break;
        case EqData.DATA_A_USTR: val[i] = new dUSTR(xdr); break;
        case EqData.DATA_A_XYZS: val[i] = new dXYZS(xdr); break;
        case EqData.DATA_A_II: val[i] = new dII(xdr); break;
        // A type not listed throws only when at least one element follows; with a count of 0,
        // DATA_NULL and any other type decode without error.
        default: throw new OncRpcException("unknown data type " + type);
      }
    }
  }
}
//End of EqDataBlock.java
