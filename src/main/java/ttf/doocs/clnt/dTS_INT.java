/*
 * Pairs a dTSH header with an int and moves them over XDR header first, with the int as one 4-byte
 * unit.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTS_INT implements XdrAble {
	public dTSH hdr;		/* header with status */
	public int val;		/* int value */

	public dTS_INT() { }

	public dTS_INT(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * Only hdr needs setting beforehand; val defaults to 0 after the no-argument constructor.
	 */
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		hdr.xdrEncode(xdr);
		xdr.xdrEncodeInt(val);
	}

	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		hdr = new dTSH(xdr);
		val = xdr.xdrDecodeInt();
	}
}
// End of dTS_INT.java
