/*
 * Exercises EqCall against the in-process EqServer filled from doocs.txt: wildcard reads, a scalar
 * read, history ranges, name lists, an unknown address and a monitor that must stop once cleared.
 */
package ttf.doocs.clnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ttf.doocs.clnt.Servers.get;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

// the device-server jobs through EqCall, against the stand-in server
public class EqCallTest {

	private final EqCall call = new EqCall();

	@BeforeClass
	public static void startServer() throws Exception {
		Servers.start();
	}

	@Test
	public void orbitWildcardGivesOneElementPerLocation() {
		// A "*" location gives one element per location in key order, so index 2 is 7DBC2 in both
		// reads. XYZS values carry their location in loc; other values come as USTR with the
		// location as string and the value as float.
		EqData pos = get("TTF2.DIAG/ORBIT/*/POS", new EqData());
		assertEquals(4, pos.length());
		assertEquals("7DBC2", new String(pos.get_xyzs(2).loc));
		assertEquals(31.6f, pos.get_xyzs(2).z, 1e-4);
		EqData x = get("TTF2.DIAG/BPM/*/X", new EqData());
		assertEquals(EqData.DATA_A_USTR, x.type());
		assertEquals("7DBC2", x.get_string_arg(2));
		assertEquals(0.33f, x.get_float(2), 1e-6);
		assertEquals(3, get("TTF2.MAGNETS/QUAD.DB/*/NAME", new EqData()).length());
		assertEquals("7DBC2", get("TTF2.DIAG/BPM/7DBC2/NAME", new EqData()).get_string());
	}

	@Test
	public void problemReadsOneInt() {
		EqData d = get("FLASH/PiConditions/NAFlash/displayState", new EqData());
		assertEquals(EqData.DATA_INT, d.type());
		assertEquals(1, d.length());
		// A scalar has length 1 but array length 0.
		assertEquals(0, d.array_length());
	}

	@Test
	public void historyGivesThePointsInTheRange() {
		int now = (int) (System.currentTimeMillis() / 1000);
		EqData in = new EqData();
		// The two times form a range that the server checks each history point against, both ends
		// included. A day gives 24 points; the last three hours give fewer.
		in.set(new time_t(now - 86400), new time_t(now), 0, 0);
		EqData day = get("TTF2.UTIL/MAIN_PARAMETER/TOROID.3GUN/VALUE.HIST", in);
		assertEquals(EqData.DATA_A_TDS, day.type());
		assertEquals(24, day.array_length());
		assertTrue(day.get_tds(0).tm.value < day.get_tds(23).tm.value);
		in.set(new time_t(now - 3 * 3600), new time_t(now), 0, 0);
		EqData last = get("TTF2.UTIL/MAIN_PARAMETER/TOROID.3GUN/VALUE.HIST", in);
		assertTrue(last.array_length() > 0 && last.array_length() < 24);
		assertTrue(last.get_tds(0).tm.value >= now - 3 * 3600);
	}

	@Test
	public void namesOfLocationsAndProperties() {
		EqData loc = call.names(new EqAdr("TTF2.DIAG/BPM/*/*"));
		assertEquals(0, loc.error());
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < loc.array_length(); i++) {
			l.add(new String(loc.get_ustr(i).str_data));
		}
		// Sorted here, so the check does not rest on the order the server lists them in.
		Collections.sort(l);
		assertEquals("[1UBC2, 3DBC2, 7DBC2, 9ACC4]", l.toString());
		EqData prop = call.names(new EqAdr("TTF2.DIAG/BPM/7DBC2/*"));
		assertEquals("NAME X", prop.get_string_arg(0) + " " + prop.get_string_arg(1));
	}

	@Test
	public void unknownAddressGivesAnErrorResult() {
		EqData out = new EqData();
		int r = call.get(new EqAdr("TTF2.DIAG/BPM/NOPE/X"), new EqData(), out);
		// The error code is returned and the server's text lands in out.
		assertEquals(EqCall.ERR_ADR, r);
		assertTrue(out.get_string(), out.get_string().contains("unknown address"));
	}

	private static class Counter implements EqCallback {
		/**
		 * Synchronized because callbacks come on another thread than the test's.
		 */
		final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

		public void dataCallback(EqData d, Object user) {
			seen.add(user + "=" + d.get_string());
		}
	}

	@Test
	public void monitorDeliversUntilCleared() throws Exception {
		Counter c = new Counter();
		EqAdr a = new EqAdr("FLASH/PiConditions/NAFlash/displayState");
		call.get_monitor(a, new EqData(), new EqData(), 3, 0.1f, c, "ch");
		// The first sleep lets several callbacks arrive. After clear_monitor, the 300 ms pause
		// lets a call under way finish, and the count must then stay the same for 400 ms more.
		Thread.sleep(800);
		call.clear_monitor(a);
		Thread.sleep(300);
		int n = c.seen.size();
		assertTrue(n >= 2);
		assertEquals("ch=3", c.seen.get(0));
		Thread.sleep(400);
		assertEquals(n, c.seen.size());
	}
}
