/*
 * Pairs a dTSH header with a raw byte array, which XDR carries as a length-prefixed opaque vector.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTS_STRING implements XdrAble {
	public dTSH hdr;		/* header with status */
	public byte[] val;	/* string */

	public dTS_STRING() { }

	public dTS_STRING(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * A 5-byte val encodes as a 4-byte length, 5 bytes and 3 padding bytes, 12 bytes in all, after
	 * the header.
	 */
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		hdr.xdrEncode(xdr);
		xdr.xdrEncodeByteVector(val);
	}

	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		hdr = new dTSH(xdr);
		val = xdr.xdrDecodeByteVector();
	}
}
// End of dTS_STRING.java
