/*
 * Pairs a dTSH header with a double, with the header first on the wire and then the value as an
 * 8-byte XDR double.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTS_DOUBLE implements XdrAble {
	public dTSH hdr;		/* header with status */
	public double val;		/* double value */

	public dTS_DOUBLE() { }

	public dTS_DOUBLE(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * Fails with NullPointerException if hdr was never assigned, as after the no-argument
	 * constructor.
	 */
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		hdr.xdrEncode(xdr);
		xdr.xdrEncodeDouble(val);
	}

	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		hdr = new dTSH(xdr);
		val = xdr.xdrDecodeDouble();
	}
}
// End of dTS_DOUBLE.java
