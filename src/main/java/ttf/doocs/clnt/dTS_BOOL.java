/*
 * Pairs a dTSH header with a boolean, and encodes or decodes the header first, then the value.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTS_BOOL implements XdrAble {
	public dTSH hdr;		/* header with status */
	public boolean val;		/* boolean value */

	public dTS_BOOL() { }

	public dTS_BOOL(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * hdr must be set before encoding, because the no-argument constructor leaves it null. XDR
	 * writes the boolean as a 4-byte 0 or 1.
	 */
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		hdr.xdrEncode(xdr);
		xdr.xdrEncodeBoolean(val);
	}

	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		hdr = new dTSH(xdr);
		val = xdr.xdrDecodeBoolean();
	}
}
// End of dTS_BOOL.java
