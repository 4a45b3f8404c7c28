package ttf.doocs.clnt;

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
}
