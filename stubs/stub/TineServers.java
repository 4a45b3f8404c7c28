/*
 * Answers TINE calls from in-memory maps, filled by the static block from tine.txt and later by
 * export and addToGroup, so every call is served by a synchronized static method in the same
 * process, not sent over the network to a server process as real TINE links are. call looks up the
 * device/property key without regard to case and sends SITE/ devices to the ENS table. It sums the
 * input ints for SUM entries, can keep only history points inside a time range, and otherwise
 * copies the stored value into the output object.
 */
package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import de.desy.tine.dataUtils.TDataType;
import de.desy.tine.definitions.TErrorList;
import de.desy.tine.definitions.TFormat;

/**
 * Stand-in for the TINE servers, in the client's process: the devices of stubs/tine.txt (the
 * records of the TINE-to-EPICS gateway among them, as EPICS/GATEWAY/record/VAL) and the TINE
 * ENS (its entries: lines SITE/ENS/context/server ENS host port fec eqm). A write is kept until
 * the process ends.
 */
public class TineServers {

	// "CONTEXT/SERVER/DEVICE/PROPERTY" -> value, names matched without regard to case
	private static final Map<String, TDataType> props = new TreeMap<String, TDataType>(String.CASE_INSENSITIVE_ORDER);
	// properties that answer the sum of their input
	private static final List<String> sums = new ArrayList<String>();
	// "context/server" -> host, port offset, FEC, equipment module
	private static final Map<String, String[]> ens = new TreeMap<String, String[]>(String.CASE_INSENSITIVE_ORDER);
	// "context/group" -> member servers
	private static final Map<String, List<String>> groups = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

	static {
		int now = (int) (System.currentTimeMillis() / 1000);
		for (String[] l : StubData.read("tine.txt")) {
			switch (l[1]) {
			case "INT":
			case "II":
				int[] v = new int[l.length - 2];
				for (int i = 0; i < v.length; i++) {
					v[i] = Integer.parseInt(l[i + 2]);
				}
				props.put(l[0], new TDataType(v, l[1].equals("II") ? TFormat.CF_INTINT : TFormat.CF_INT32));
				break;
			case "FLOAT": props.put(l[0], new TDataType(new float[] { Float.parseFloat(l[2]) }, TFormat.CF_FLOAT)); break;
			case "STRING": props.put(l[0], new TDataType(StubData.text(l))); break;
			case "SUM": props.put(l[0], new TDataType(new int[] { 0 })); sums.add(l[0].toUpperCase()); break;
			case "HIST":
				double[] h = new double[3 * (l.length - 2)];
				for (int i = 2; i < l.length; i++) {
					h[3 * (i - 2)] = StubData.value(l[i]);
					h[3 * (i - 2) + 1] = StubData.time(l[i], now);
				}
				props.put(l[0], new TDataType(h, TFormat.CF_HISTORY));
				break;
			case "ENS": export(l[0].split("/")[2], l[0].split("/")[3], l[2], Integer.parseInt(l[3]), l[4], l[5]); break;
			default: throw new IllegalArgumentException("type " + l[1]);
			}
		}
	}

	public static synchronized int call(String dev, String prop, TDataType out, TDataType in, int access) {
		String d = dev.replaceAll("^/", "");
		if (d.toUpperCase().startsWith("SITE/")) {
			return ensCall(d.split("/", -1), prop, out, in);
		}
		TDataType v = props.get(d + "/" + prop);
		TDataType h = props.get(d + "/" + prop + ".HIST");
		if (v == null && h == null) {
			return props.keySet().stream().anyMatch(k -> k.toUpperCase().startsWith(d.toUpperCase() + "/"))
					? TErrorList.PROPERTY_UNKNOWN : TErrorList.DEVICE_UNKNOWN;
		}
		if (v != null && v.getFormat() == TFormat.CF_HISTORY) {
			h = v;
		}
		if ((access & 2) != 0) {
			v.set(in.getDataObject(), v.getFormat());
			return 0;
		}
		int[] r = (in != null && in.getDataObject() instanceof int[]) ? (int[]) in.getDataObject() : null;
		if (sums.contains((d + "/" + prop).toUpperCase())) {
			int s = 0;
			for (int i = 0; r != null && i < r.length; i++) {
				s += r[i];
			}
			out.set(new int[] { s }, TFormat.CF_INT32);
		} else if (h != null && (h == v || (r != null && r.length == 4))) {
			// the history points, with a time range (from, to, 0, 0) only those inside it
			double[] a = (double[]) h.getDataObject();
			List<Double> p = new ArrayList<Double>();
			for (int i = 0; i < a.length; i += 3) {
				if (r == null || r.length < 2 || (a[i + 1] >= r[0] && a[i + 1] <= r[1])) {
					p.add(a[i]);
					p.add(a[i + 1]);
					p.add(a[i + 2]);
				}
			}
			out.set(p.stream().mapToDouble(Double::doubleValue).toArray(), TFormat.CF_HISTORY);
		} else {
			out.set(v.getDataObject(), v.getFormat());
		}
		return 0;
	}

	// the TINE ENS: ADDRESSOF, REMOVE of a server or a FEC (#1), REEXPORT of a group
	private static int ensCall(String[] d, String prop, TDataType out, TDataType in) {
		switch (prop) {
		case "ADDRESSOF":
			String[] e = ensEntry(d[3], d[4]);
			if (e == null) {
				return TErrorList.SERVER_UNKNOWN;
			}
			out.set(e, TFormat.CF_NAME64);
			return 0;
		case "REMOVE":
			String name = (String) in.getDataObject();
			if (d[2].equals("#1")) {
				return ens.values().removeIf(x -> x[2].equalsIgnoreCase(name)) ? 0 : TErrorList.FEC_UNKNOWN;
			}
			return ens.remove(d[2] + "/" + name) != null ? 0 : TErrorList.SERVER_UNKNOWN;
		case "REEXPORT":
			String key = d[2] + "/" + d[3];
			if (!groups.containsKey(key)) {
				return TErrorList.SERVER_UNKNOWN;
			}
			String[] m = ensEntry(d[2], groups.get(key).get(0));
			ens.put(key, new String[] { m == null ? "127.0.0.1" : m[0], m == null ? "0" : m[1], "GENS", "GRPEQM" });
			return 0;
		default:
			return TErrorList.PROPERTY_UNKNOWN;
		}
	}

	public static synchronized String[] ensEntry(String context, String server) {
		return ens.get(context + "/" + server);
	}

	public static synchronized boolean fecInUse(String fec) {
		return ens.values().stream().anyMatch(x -> x[2].equalsIgnoreCase(fec));
	}

	public static synchronized void export(String context, String server, String host, int port, String fec, String eqm) {
		ens.put(context + "/" + server, new String[] { host, "" + port, fec, eqm });
	}

	public static synchronized void addToGroup(String context, String group, String server) {
		groups.computeIfAbsent(context + "/" + group, k -> new ArrayList<String>()).add(server);
	}
}
