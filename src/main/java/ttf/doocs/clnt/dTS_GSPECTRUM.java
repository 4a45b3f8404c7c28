/*
 * Wraps a dGSPECTRUM behind a dTSH header; each part encodes and decodes itself, header always
 * first.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTS_GSPECTRUM implements XdrAble {
	public dTSH hdr;		/* header with status */
	public dGSPECTRUM val;		/* dGSPECTRUM value */

	public dTS_GSPECTRUM() { }

	public dTS_GSPECTRUM(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * Needs both hdr and val set; a default-constructed instance throws NullPointerException here.
	 */
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		hdr.xdrEncode(xdr);
		val.xdrEncode(xdr);
	}

	/**
	 * Builds fresh hdr and val in the order xdrEncode writes them.
	 */
	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		hdr = new dTSH(xdr);
		val = new dGSPECTRUM(xdr);
	}
}
// End of dTS_GSPECTRUM.java
