/*
 * Carries seconds, microseconds and status, and moves them over XDR as int, short, short; the dTS_
 * wrappers read one of these ahead of their value.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTSH implements XdrAble {
	
	public int    tsec;	/* secundy */
	public short  tmsec;	/* microsecundy */
	public short  status;		/* status */

	public dTSH() { }

	public dTSH(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		// XDR pads each short to a 4-byte unit, so the header always occupies 12 bytes on the
		// wire.
		xdr.xdrEncodeInt(tsec);
		xdr.xdrEncodeShort(tmsec);
		xdr.xdrEncodeShort(status);
	}

	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		tsec = xdr.xdrDecodeInt();
		tmsec = xdr.xdrDecodeShort();
		status = xdr.xdrDecodeShort();
	}

}
// End of dTSH.java
