/*
 * Pairs a dTSH header with a long, which XDR carries as an 8-byte hyper after the 12-byte header.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTS_LONG implements XdrAble {
	public dTSH hdr;		/* header  with status */
	public long val;		/* long value */

	public dTS_LONG() { }

	public dTS_LONG(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * hdr must be assigned first; a default-constructed instance has it null while val is 0.
	 */
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		hdr.xdrEncode(xdr);
		xdr.xdrEncodeLong(val);
	}

	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		hdr = new dTSH(xdr);
		val = xdr.xdrDecodeLong();
	}
}
// End of dTS_LONG.java
