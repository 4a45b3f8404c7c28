/*
 * Holds a seconds, microseconds and status triple inline, followed by a dSPECTRUM, and encodes
 * them in that order.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTS_SPECTRUM  implements XdrAble {
	/*  time stamp */
	public int tsec;		/* time - seconds */
	public short tmsec;		/*    - microsec */
	public short tstatus;		/* status */
	/* spectrum */
	public dSPECTRUM sp;

	public dTS_SPECTRUM() { }

	public dTS_SPECTRUM(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * The three leading fields use the same int, short, short order as dTSH, so the wire layout
	 * matches the header used by the other wrappers even though no dTSH object is involved.
	 */
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		xdr.xdrEncodeInt(tsec);
		xdr.xdrEncodeShort(tmsec);
		xdr.xdrEncodeShort(tstatus);
		sp.xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		tsec = xdr.xdrDecodeInt();
		tmsec = xdr.xdrDecodeShort();
		tstatus = xdr.xdrDecodeShort();
		sp = new dSPECTRUM(xdr);
	} 
}
//	 End of dTS_SPECTRUM.java
