/*
 * Splits an address into protocol, host, facility, device, location and property, all kept as
 * strings in f; show_adr joins them again and merge overlays the parts of another address.
 */
package ttf.doocs.clnt;

/**
 * An address: [protocol:][//host]/facility/device/location/property
 */
public class EqAdr {

	// protocol, host, facility, device, location, property
	private String[] f = { "", "", "", "", "", "" };

	public EqAdr() {
	}

	public EqAdr(String adr) {
		adr(adr);
	}

	public void adr(String adr) {
		f = parse(adr);
	}

	public void set_adr(String adr) {
		f = parse(adr);
	}

	private static String[] parse(String s) {
		String[] r = { "", "", "", "", "", "" };
		int c = s.indexOf(':');
		int sl = s.indexOf('/');
		// "host:123/..." is a host with a port, not a protocol
		boolean proto = c >= 0 && (sl < 0 || c < sl) && !(c + 1 < s.length() && Character.isDigit(s.charAt(c + 1)));
		if (proto) {
			r[0] = s.substring(0, c);
			s = s.substring(c + 1);
		}
		if (proto && s.startsWith("//")) {
			int e = s.indexOf('/', 2);
			r[1] = s.substring(2, e < 0 ? s.length() : e);
			s = e < 0 ? "" : s.substring(e + 1);
		} else if (s.startsWith("/") && !s.startsWith("//")) {
			s = s.substring(1);
		}
		String[] p = s.split("/", -1);
		// Only the last four parts are names and earlier ones join the host, so "a/b/F/D/L/P"
		// gives host "a/b"; with fewer than four parts the later fields stay empty.
		int n = Math.max(p.length - 4, 0);
		for (int i = 0; i < n; i++) {
			r[1] += (r[1].isEmpty() || p[i].isEmpty()) ? p[i] : "/" + p[i];
		}
		for (int i = n; i < p.length; i++) {
			r[2 + i - n] = p[i];
		}
		return r;
	}

	// each non-empty part replaces the current one, a part starting with "." is appended
	public void merge(String adr) {
		String[] m = parse(adr);
		for (int i = 0; i < f.length; i++) {
			if (m[i].startsWith(".")) {
				f[i] = f[i] + m[i];
			} else if (!m[i].isEmpty()) {
				f[i] = m[i];
			}
		}
	}

	public static boolean isValidAdr(String adr) {
		if (adr == null || adr.isEmpty() || !adr.matches("\\S*")) {
			return false;
		}
		String host = parse(adr)[1];
		// A port after the host's last colon must lie in 1..65535, so "h:0/F/D/L/P" is invalid.
		int c = host.lastIndexOf(':');
		if (c < 0) {
			return true;
		}
		try {
			int port = Integer.parseInt(host.substring(c + 1));
			return port >= 1 && port <= 65535;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public String show_adr() {
		// A protocol with no host gives e.g. "epics:/F/D/L/P".
		String pre = (f[0].isEmpty() ? "" : f[0] + ":") + (f[1].isEmpty() ? (f[0].isEmpty() ? "" : "/") : "//" + f[1] + "/");
		return pre + f[2] + "/" + f[3] + "/" + f[4] + "/" + f[5];
	}

	@Override
	public String toString() {
		return show_adr();
	}

	public String protocol() {
		return f[0];
	}

	public String host() {
		return f[1];
	}

	public String facility() {
		return f[2];
	}

	public String device() {
		return f[3];
	}

	public String location() {
		return f[4];
	}

	public String property() {
		return f[5];
	}
}
