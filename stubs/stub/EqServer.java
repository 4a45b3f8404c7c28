/*
 * Routes each ONC RPC call by program and procedure. ENS lookups get an ENSinfo, other ENS calls
 * and SRV_NAMES get a name list, SRV_SET stores a value, and every other call reads one. Dispatch
 * is synchronized, so props is touched by one call at a time.
 */
package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.apps.jportmap.OncRpcEmbeddedPortmap;
import org.acplt.oncrpc.server.OncRpcCallInformation;
import org.acplt.oncrpc.server.OncRpcDispatchable;
import org.acplt.oncrpc.server.OncRpcServerTransportRegistrationInfo;
import org.acplt.oncrpc.server.OncRpcTcpServerTransport;

import ttf.doocs.clnt.ENSinfo;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.EqDataBlock;
import ttf.doocs.clnt.EqNameString;
import ttf.doocs.clnt.dTDS;
import ttf.doocs.clnt.dTTII;
import ttf.doocs.clnt.dUSTR;
import ttf.doocs.clnt.dXYZS;
import ttf.doocs.clnt.ens_name_param;
import ttf.doocs.clnt.time_t;
import ttf.doocs.clnt.u_int;

/**
 * Stand-in for the ENS and the device servers: one process with the embedded portmapper,
 * the ENS program and one device-server program (EqServer.PROG), serving the properties of
 * stubs/doocs.txt from memory. A set is kept until the process ends.
 */
public class EqServer implements OncRpcDispatchable {

	public static final int PROG = 610489121 + 1;

	// address -> value, names matched without regard to case
	private final Map<String, EqDataBlock> props = new TreeMap<String, EqDataBlock>(String.CASE_INSENSITIVE_ORDER);

	public EqServer(String file) {
		int now = (int) (System.currentTimeMillis() / 1000);
		for (String[] l : StubData.read(file)) {
			EqDataBlock b = new EqDataBlock();
			b.tm = new time_t(now);
			switch (l[1]) {
			case "INT": b.type = EqData.DATA_INT; b.val = new Object[] { Integer.parseInt(l[2]) }; break;
			case "FLOAT": b.type = EqData.DATA_FLOAT; b.val = new Object[] { Float.parseFloat(l[2]) }; break;
			case "STRING": b.type = EqData.DATA_STRING; b.val = new Object[] { StubData.text(l) }; break;
			case "XYZS":
				dXYZS v = new dXYZS();
				v.x = Float.parseFloat(l[2]);
				v.y = Float.parseFloat(l[3]);
				v.z = Float.parseFloat(l[4]);
				v.status = Integer.parseInt(l[5]);
				b.type = EqData.DATA_A_XYZS;
				b.val = new Object[] { v };
				break;
			case "HIST":
				b.type = EqData.DATA_A_TDS;
				b.val = new Object[l.length - 2];
				for (int i = 2; i < l.length; i++) {
					dTDS t = new dTDS();
					t.tm = new time_t(StubData.time(l[i], now));
					t.data = StubData.value(l[i]);
					t.status = new u_int();
					b.val[i - 2] = t;
				}
				break;
			default: throw new IllegalArgumentException("type " + l[1]);
			}
			props.put(l[0], b);
		}
	}

	private static EqDataBlock error(int code, String text) {
		EqData d = new EqData();
		d.error(code, text);
		return d.get_Block();
	}

	/**
	 * Every facility with at least one property here points to this process, localhost and PROG;
	 * other facilities keep the ENSinfo defaults.
	 */
	private ENSinfo lookup(String name) {
		String fac = name.split("/")[0] + "/";
		ENSinfo info = new ENSinfo();
		info.hostname = "localhost".getBytes();
		info.server_name = "EqServer".getBytes();
		for (String key : props.keySet()) {
			if (key.regionMatches(true, 0, fac, 0, fac.length())) {
				info.prog = PROG;
			}
		}
		return info;
	}

	// the names one level below the address (F/*, F/D/*, F/D/L/*), once each
	private EqDataBlock names(String adr) {
		String[] a = (adr + "/*/*/*/*").split("/");
		int level = 0;
		while (!a[level].equals("*")) {
			level++;
		}
		EqData d = new EqData();
		List<String> seen = new ArrayList<String>();
		for (String key : props.keySet()) {
			String[] k = key.split("/");
			boolean match = true;
			for (int i = 0; i < level; i++) {
				match &= k[i].equalsIgnoreCase(a[i]);
			}
			if (match && !seen.contains(k[level])) {
				d.set(0, 0f, 0f, new time_t(0), k[level], seen.size());
				seen.add(k[level]);
			}
		}
		return seen.isEmpty() ? error(103, "no names for " + adr) : d.get_Block();
	}

	private EqDataBlock get(String adr, EqData in) {
		String[] a = adr.split("/", -1);
		if (a.length == 4 && a[2].equals("*")) {
			return all(a);
		}
		EqDataBlock b = props.get(adr);
		if (b == null) {
			return error(103, "unknown address " + adr);
		}
		// Only a DATA_TTII input filters history, keeping points whose time lies in tm1..tm2 with
		// both ends included; any other input returns every point.
		if (b.type == EqData.DATA_A_TDS && in.type() == EqData.DATA_TTII) {
			// the history points in the requested range
			dTTII r = (dTTII) in.get_Block().val[0];
			List<Object> pts = new ArrayList<Object>();
			for (Object o : b.val) {
				int t = ((dTDS) o).tm.value;
				if (t >= r.tm1.value && t <= r.tm2.value) {
					pts.add(o);
				}
			}
			EqDataBlock h = new EqDataBlock();
			h.type = b.type;
			h.tm = b.tm;
			h.val = pts.toArray();
			return h;
		}
		return b;
	}

	// one element per location of F/D/*/P: XYZS with the location in loc, else USTR
	private EqDataBlock all(String[] a) {
		EqDataBlock r = new EqDataBlock();
		r.type = EqData.DATA_A_USTR;
		List<Object> el = new ArrayList<Object>();
		for (Map.Entry<String, EqDataBlock> e : props.entrySet()) {
			String[] k = e.getKey().split("/");
			if (k[0].equalsIgnoreCase(a[0]) && k[1].equalsIgnoreCase(a[1]) && k[3].equalsIgnoreCase(a[3])) {
				EqDataBlock b = e.getValue();
				r.tm = b.tm;
				if (b.type == EqData.DATA_A_XYZS) {
					dXYZS v = (dXYZS) b.val[0];
					v.loc = k[2].getBytes();
					r.type = b.type;
					el.add(v);
				} else {
					dUSTR u = new dUSTR();
					u.f1_data = new EqData(b).get_float();
					u.tm = b.tm;
					u.str_data = k[2].getBytes();
					el.add(u);
				}
			}
		}
		r.val = el.toArray();
		return el.isEmpty() ? error(103, "unknown address " + String.join("/", a)) : r;
	}

	// stores the value, in the type the property has
	private EqDataBlock set(String adr, EqData in) {
		EqDataBlock b = props.get(adr);
		if (b == null) {
			return error(103, "unknown address " + adr);
		}
		EqData d = new EqData();
		// Only INT, FLOAT and STRING properties convert the input. For other types the input block
		// replaces the value, whatever its type.
		switch (b.type) {
		case EqData.DATA_INT: d.set(in.get_int()); break;
		case EqData.DATA_FLOAT: d.set(in.get_float()); break;
		case EqData.DATA_STRING: d.set(in.get_string_arg(0)); break;
		default: d = in;
		}
		props.put(adr, d.get_Block());
		return new EqDataBlock();
	}

	public synchronized void dispatchOncRpcCall(OncRpcCallInformation call, int program, int version, int procedure)
			throws OncRpcException, IOException {
		if (program == EqCall.ENS_PROG && procedure == EqCall.ENS_LOOKUP) {
			EqNameString n = new EqNameString();
			call.retrieveCall(n);
			call.reply(lookup(new String(n.name)));
			return;
		}
		ens_name_param p = new ens_name_param();
		call.retrieveCall(p);
		String adr = new String(p.eq_name.name);
		EqData in = new EqData(p.eq_data);
		if (program == EqCall.ENS_PROG || procedure == EqCall.SRV_NAMES) {
			call.reply(names(adr));
		} else if (procedure == EqCall.SRV_SET) {
			call.reply(set(adr, in));
		} else {
			call.reply(get(adr, in));
		}
	}

	// starts the portmapper (unless one runs) and registers the ENS and the device server
	public static void start(String file) throws Exception {
		new OncRpcEmbeddedPortmap();
		OncRpcTcpServerTransport t = new OncRpcTcpServerTransport(new EqServer(file), 0,
				new OncRpcServerTransportRegistrationInfo[] {
						new OncRpcServerTransportRegistrationInfo(EqCall.ENS_PROG, EqCall.VERS),
						new OncRpcServerTransportRegistrationInfo(PROG, EqCall.VERS) }, 32768);
		t.register();
		t.listen();
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : "doocs.txt");
		System.out.println("ENS and device server running (ENS program " + EqCall.ENS_PROG + ", server " + PROG + ")");
		Thread.currentThread().join();
	}
}
