/*
 * Pairs a dTSH header with a float, written header first and then as a 4-byte XDR float.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTS_FLOAT implements XdrAble {
	public dTSH hdr;		/* header with status */
	public float val;		/* float value */

	public dTS_FLOAT() { }

	public dTS_FLOAT(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * hdr must be assigned before this call, because the no-argument constructor leaves it null.
	 */
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		hdr.xdrEncode(xdr);
		xdr.xdrEncodeFloat(val);
	}

	/**
	 * Each call replaces hdr with a fresh dTSH.
	 */
	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		hdr = new dTSH(xdr);
		val = xdr.xdrDecodeFloat();
	}
}
// End of dTS_FLOAT.java
