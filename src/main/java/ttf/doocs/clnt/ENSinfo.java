/*
 * Holds an ENS lookup reply, a server's host, its name and its RPC program number, and writes and
 * reads it as XDR.
 */
package ttf.doocs.clnt;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class ENSinfo implements XdrAble
{
 public byte[]   hostname;    /* host of the server */
 public byte[]   server_name; /* name of the server */
 public int      prog;        /* RPC program number, 0: unknown */

  public ENSinfo() { }

  public ENSinfo(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
    throws OncRpcException, IOException {
    // Encoding and decoding keep one order, hostname, server_name, prog; EqCall treats prog 0 as a
    // name the ENS does not know.
    xdr.xdrEncodeByteVector(hostname);
    xdr.xdrEncodeByteVector(server_name);
    xdr.xdrEncodeInt(prog);
  }

  public void xdrDecode(XdrDecodingStream xdr)
    throws OncRpcException, IOException {
    hostname    = xdr.xdrDecodeByteVector();
    server_name = xdr.xdrDecodeByteVector();
    prog        = xdr.xdrDecodeInt();
  }
}
//End of ENSinfo.java
