/*
 * Holds an optional EqNameString and an optional EqDataBlock. Each goes over XDR as a boolean
 * presence flag, followed by the part itself only when the flag is true.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class ens_name_param   implements XdrAble {
/*
struct ens_name_param {
   EqNameString *eq_name;
   EqDataBlock  *eq_data;

};
*/

	public EqNameString eq_name;
	public EqDataBlock eq_data;


	public ens_name_param() { }

	public ens_name_param(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * A null field writes only a false flag, so with both fields null the encoding is just two
	 * 4-byte false values, 8 bytes.
	 */
	public void xdrEncode(XdrEncodingStream xdr)
		throws OncRpcException, IOException {
		if (eq_name != null ) {
			xdr.xdrEncodeBoolean(true);
			eq_name.xdrEncode(xdr);
		} else {xdr.xdrEncodeBoolean(false );}
	if (eq_data != null ) {
     xdr.xdrEncodeBoolean(true);
     eq_data.xdrEncode(xdr);
 } else {xdr.xdrEncodeBoolean(false );}
}

	public void xdrDecode(XdrDecodingStream xdr)
		throws OncRpcException, IOException {
		// A false flag leaves the field null, so callers must check before use.
		if ( xdr.xdrDecodeBoolean() )
			eq_name = new EqNameString(xdr);
		else
			eq_name = null;

	if ( xdr.xdrDecodeBoolean() )
     eq_data = new EqDataBlock(xdr);
  	else
       eq_data = null;


	}
}
//End of ens_name_param.java
