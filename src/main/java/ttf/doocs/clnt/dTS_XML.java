/*
 * Wraps a dXML behind a dTSH header, and encodes and decodes the header before the value.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class dTS_XML implements XdrAble {
		 
	/**
	 * Decoded before val; it must not be null when encoding.
	 */
	public dTSH hdr;
	/*  typedef struct dXML {
		     char str_data<>;    /* XML-document      
		  } dXML;
	*/
	public dXML val;

	public dTS_XML() { }

	public dTS_XML(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * val must be non-null too, because the no-argument constructor sets neither field.
	 */
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		hdr.xdrEncode(xdr);
		val.xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		hdr = new dTSH(xdr);
		val = new dXML(xdr);
	}
}
//End of dTS_XML.java
