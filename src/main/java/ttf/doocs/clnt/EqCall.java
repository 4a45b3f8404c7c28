package ttf.doocs.clnt;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.acplt.oncrpc.OncRpcClient;
import org.acplt.oncrpc.OncRpcProtocols;
import org.acplt.oncrpc.XdrAble;

import de.desy.tine.client.TLink;
import de.desy.tine.dataUtils.TDataType;
import de.desy.tine.definitions.TFormat;

/**
 * Calls to the control system: a "tango" address goes to TangoToEns, an "epics" one through
 * TINE to the TINE-to-EPICS gateway; otherwise the ENS (host from ENSHOST) tells which server
 * serves the address and the call goes there by ONC RPC, or through TINE when the ENS does not
 * know the facility.
 */
public class EqCall {

	// ONC RPC: the ENS program, the version of ENS and servers, the procedures
	public static final int ENS_PROG = 610489000;
	public static final int VERS = 1;
	public static final int ENS_LOOKUP = 1; // EqNameString "F/D/L" -> ENSinfo, prog 0: unknown
	public static final int ENS_NAMES = 2; // ens_name_param -> EqDataBlock
	public static final int SRV_GET = 1; // ens_name_param -> EqDataBlock, on a device server
	public static final int SRV_SET = 2;
	public static final int SRV_NAMES = 3;

	// error codes of the calls
	public static final int ERR_RPC = 102;
	public static final int ERR_ADR = 103;

	private static boolean useTine = true;
	private static final Map<String, Thread> monitors = new HashMap<String, Thread>();

	public EqCall() {
	}

	// false: no call of this process goes through TINE
	public EqCall(boolean tine) {
		useTine = tine;
	}

	public static String versionString() {
		return "ttf.doocs.clnt 1.0";
	}

	public int get(EqAdr adr, EqData in, EqData out) {
		return call(SRV_GET, adr, in, out);
	}

	public EqData get(EqAdr adr, EqData in) {
		EqData out = new EqData();
		get(adr, in, out);
		return out;
	}

	public int set(EqAdr adr, EqData in, EqData out) {
		return call(SRV_SET, adr, in, out);
	}

	public EqData set(EqAdr adr, EqData in) {
		EqData out = new EqData();
		set(adr, in, out);
		return out;
	}

	// the names where the address has a "*"
	public EqData names(EqAdr adr) {
		EqData out = new EqData();
		if (adr.protocol().equalsIgnoreCase("tango")) {
			try {
				ENSinfo info = new ENSinfo();
				info.hostname = adr.host().getBytes();
				info.server_name = adr.facility().getBytes();
				ITangoToEns t = (ITangoToEns) Class.forName("dorsavel.jdoocs.TangoToEns").getDeclaredConstructor().newInstance();
				t.name_connect(adr, info, out);
			} catch (Exception e) {
				out.error(ERR_RPC, "TANGO names: " + e);
			}
		} else if (adr.facility().equals("*") || adr.device().equals("*") || adr.location().equals("*")) {
			try {
				rpc(ens_host(), ENS_PROG, ENS_NAMES, param(adr, new EqData()), out.get_Block());
			} catch (Exception e) {
				out.error(ERR_RPC, "ENS not reachable: " + e.getMessage());
			}
		} else {
			call(SRV_NAMES, adr, new EqData(), out);
		}
		return out;
	}

	private static String name(EqAdr adr) {
		return adr.facility() + "/" + adr.device() + "/" + adr.location() + "/" + adr.property();
	}

	// the name and input of a call to the ENS or a server
	private static ens_name_param param(EqAdr adr, EqData in) {
		ens_name_param p = new ens_name_param();
		p.eq_name = new EqNameString(name(adr));
		p.eq_data = in.get_Block();
		return p;
	}

	private static String ens_host() {
		String h = System.getenv("ENSHOST");
		return (h == null || h.isEmpty()) ? "localhost" : h;
	}

	private static void rpc(String host, int prog, int proc, XdrAble param, XdrAble result) throws Exception {
		OncRpcClient c = OncRpcClient.newOncRpcClient(InetAddress.getByName(host), prog, VERS, OncRpcProtocols.ONCRPC_TCP);
		try {
			c.call(proc, param, result);
		} finally {
			c.close();
		}
	}

	private int call(int proc, EqAdr adr, EqData in, EqData out) {
		out.init();
		if (adr.protocol().equalsIgnoreCase("epics")) {
			// the record is served by the TINE-to-EPICS gateway
			tine(proc, "/EPICS/GATEWAY/" + adr.facility(), "VAL", in, out);
			return out.error();
		}
		ENSinfo info = new ENSinfo();
		try {
			rpc(ens_host(), ENS_PROG, ENS_LOOKUP, new EqNameString(adr.facility() + "/" + adr.device() + "/" + adr.location()), info);
		} catch (Exception e) {
			out.error(ERR_RPC, "ENS not reachable: " + e.getMessage());
			return out.error();
		}
		if (info.prog == 0) {
			if (useTine) {
				tine(proc, "/" + adr.facility() + "/" + adr.device() + "/" + adr.location(), adr.property(), in, out);
			} else {
				out.error(ERR_ADR, "unknown facility: " + adr.facility());
			}
			return out.error();
		}
		try {
			rpc(new String(info.hostname).trim(), info.prog, proc, param(adr, in), out.get_Block());
		} catch (Exception e) {
			out.error(ERR_RPC, "server not reachable: " + e.getMessage());
		}
		return out.error();
	}

	// a call through the TINE library
	private static void tine(int proc, String dev, String prop, EqData in, EqData out) {
		TDataType din = null;
		if (in.type() == EqData.DATA_STRING) {
			din = new TDataType(in.get_string());
		} else if (in.type() != EqData.DATA_NULL) {
			// the integers of the value (INT, IIII, TTII, arrays of int or II) in their order
			String[] s = in.get_string().trim().split(" ");
			int[] v = new int[s.length];
			for (int i = 0; i < v.length; i++) {
				v[i] = Integer.parseInt(s[i]);
			}
			din = new TDataType(v);
		}
		TDataType dout = proc == SRV_SET ? null : new TDataType(64000, TFormat.CF_DEFAULT);
		TLink lnk = new TLink(dev, prop, dout, din, (short) (proc == SRV_SET ? 2 : 1));
		int cc = lnk.executeAndClose();
		if (cc != 0) {
			out.error(cc, lnk.getLastError());
			return;
		}
		if (dout == null) {
			return;
		}
		Object o = dout.getDataObject();
		switch (dout.getFormat()) {
		case TFormat.CF_TEXT:
			out.set((String) o);
			break;
		case TFormat.CF_FLOAT:
			out.set(((float[]) o)[0]);
			break;
		case TFormat.CF_INTINT:
			int[] p = (int[]) o;
			for (int i = 0; i < p.length / 2; i++) {
				dII v = new dII();
				v.i1_data = p[2 * i];
				v.i2_data = p[2 * i + 1];
				out.set(v, i);
			}
			break;
		case TFormat.CF_HISTORY:
			// value, time, status of each point
			double[] h = (double[]) o;
			Object[] tds = new Object[h.length / 3];
			for (int i = 0; i < tds.length; i++) {
				dTDS t = new dTDS();
				t.data = (float) h[3 * i];
				t.tm = new time_t((int) h[3 * i + 1]);
				t.status = new u_int();
				t.status.value = (int) h[3 * i + 2];
				tds[i] = t;
			}
			out.get_Block().type = EqData.DATA_A_TDS;
			out.get_Block().val = tds;
			break;
		default:
			int[] a = (int[]) o;
			if (a.length == 1) {
				out.set(a[0]);
			}
			for (int i = 0; a.length > 1 && i < a.length; i++) {
				out.set(a[i], i);
			}
		}
	}

	// a thread calls get every update period and hands the result on
	public int get_monitor(EqAdr adr, EqData in, EqData out, int mode, float seconds, EqCallback cb, Object user) {
		EqAdr a = new EqAdr(adr.show_adr());
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						get(a, in, out);
						if (Thread.interrupted()) {
							return;
						}
						cb.dataCallback(out, user);
						Thread.sleep((long) (seconds * 1000));
					}
				} catch (InterruptedException e) {
					// cleared
				}
			}
		});
		t.setDaemon(true);
		synchronized (monitors) {
			clear_monitor(adr);
			monitors.put(adr.show_adr(), t);
		}
		t.start();
		return 0;
	}

	public void clear_monitor(EqAdr adr) {
		synchronized (monitors) {
			Thread t = monitors.remove(adr.show_adr());
			if (t != null) {
				t.interrupt();
			}
		}
	}
}
