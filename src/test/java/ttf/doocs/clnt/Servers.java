package ttf.doocs.clnt;

import static org.junit.Assert.assertEquals;

import org.acplt.oncrpc.OncRpcException;

import stub.EqServer;

// starts the stand-in ENS and device server once for all tests, unless one runs
public class Servers {

	private static boolean started;

	public static synchronized void start() throws Exception {
		if (!started) {
			try {
				EqServer.start("doocs.txt");
			} catch (OncRpcException e) {
				// registered already: the server of the README runs
			}
			started = true;
		}
	}

	// a get that must succeed
	static EqData get(String adr, EqData in) {
		EqData out = new EqData();
		assertEquals(out.get_string(), 0, new EqCall().get(new EqAdr(adr), in, out));
		return out;
	}
}
