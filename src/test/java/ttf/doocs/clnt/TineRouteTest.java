/*
 * Each test reads or writes one address through EqCall, with reads that must succeed going through
 * Servers.get. One test switches TINE off for the whole process and back on.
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

// the TINE and EPICS jobs through EqCall, against the TINE stand-in
public class TineRouteTest {

	private final EqCall call = new EqCall();

	@BeforeClass
	public static void startServer() throws Exception {
		Servers.start();
	}

	/**
	 * The range runs from the given seconds ago to 10 s past now, so points stamped up to 10 s
	 * ahead fall inside.
	 */
	private static EqData range(int seconds) {
		int now = (int) (System.currentTimeMillis() / 1000);
		EqData in = new EqData();
		in.set(new time_t(now - seconds), new time_t(now + 10), 0, 0);
		return in;
	}

	@Test
	public void readsAFacilityTheEnsDoesNotKnow() {
		// LINAC2 is not in the ENS, yet the read succeeds through TINE.
		EqData d = get("LINAC2/RFGun/Gun/gun", new EqData());
		assertEquals(EqData.DATA_FLOAT, d.type());
		assertEquals(3.95f, d.get_float(), 1e-6);
	}

	@Test
	public void writesIIAndReadsItBack() {
		EqData in = new EqData();
		in.allocate_array(206, 1, 0);
		dII v = new dII();
		v.i1_data = 1;
		v.i2_data = 2;
		in.set(v, 0);
		assertEquals(0, call.set(new EqAdr("TEST/SEQTest/DEVICE0/DF_INTINT"), in, new EqData()));
		EqData d = get("TEST/SEQTest/DEVICE0/DF_INTINT", new EqData());
		assertEquals(EqData.DATA_A_II, d.type());
		assertEquals("1 2", d.get_string(0));
	}

	@Test
	public void historyPropertyGivesTdsOldestFirst() {
		EqData d = get("PETRA/TOPUP/#0/D2CurrentHist", new EqData());
		assertEquals(EqData.DATA_A_TDS, d.type());
		assertEquals(20, d.length());
		assertTrue(d.get_tds(0).tm.value < d.get_tds(19).tm.value);
	}

	@Test
	public void inputDataReachesTheAnswer() {
		EqData in = new EqData();
		in.allocate_array(105, 2, 0);
		in.set(1, 1);
		in.set(0, 0);
		// The input ints are [0, 1] and the answer is 1. Below, the IIII input 0, 1, 2, 3 gives 6,
		// its sum.
		assertEquals(1, get("TEST/SEQTest/DEVICE0/WInt16Arr_RInt16", in).get_int());
		dIIII q = new dIIII();
		q.i1_data = 0;
		q.i2_data = 1;
		q.i3_data = 2;
		q.i4_data = 3;
		in.init();
		in.set(q);
		assertEquals(6, get("TEST/SEQTest/DEVICE0/WIIII_RInt16", in).get_int());
	}

	@Test
	public void epicsRecordThroughTheGateway() {
		assertEquals(0.53f, get("epics:/TM1SLP304_ai", new EqData()).get_float(), 1e-6);
		// Without a range the record reads as one float; with a range it reads as history. Here
		// 86400 s gives 14 points and 12000 s gives 3.
		EqData h = get("epics://203.0.113.10/TM1SLP304_ai", range(86400));
		assertEquals(EqData.DATA_A_TDS, h.type());
		assertEquals(14, h.array_length());
		assertEquals(3, get("epics:/TM1SLP304_ai", range(3 * 4000)).array_length());
	}

	@Test
	public void ensWithoutTineGivesAnError() {
		// Constructing an EqCall with false turns TINE off for other instances too, since call,
		// made earlier, then fails with ERR_ADR. The finally block turns it back on for the other
		// tests.
		new EqCall(false);
		try {
			EqData out = new EqData();
			assertEquals(EqCall.ERR_ADR, call.get(new EqAdr("LINAC2/RFGun/Gun/gun"), new EqData(), out));
		} finally {
			new EqCall(true);
		}
	}

	@Test
	public void unknownTineDeviceGivesAnErrorResult() {
		EqData out = new EqData();
		// The TINE code 35 and its text pass through unchanged.
		assertEquals(35, call.get(new EqAdr("PETRA/NOPE/X/CAct"), new EqData(), out));
		assertEquals("device not recognized", out.get_string());
	}

	@Test
	public void tineMonitorsWithHistoryInputAndValue() throws Exception {
		List<String> seen = Collections.synchronizedList(new ArrayList<String>());
		EqCallback cb = (d, user) -> seen.add(user + ":" + d.type_string() + ":" + d.array_length() + ":" + d.get_string());
		EqAdr undl = new EqAdr("PETRA/NEG.ABSCHNITTE/PU8+9/UNDL");
		EqAdr sol = new EqAdr("PETRA/NEG.ABSCHNITTE/SOL/CAct");
		call.get_monitor(undl, range(100000), new EqData(), 3, 1.0f, cb, "undl");
		call.get_monitor(sol, new EqData(), new EqData(), 3, 2.0f, cb, "sol");
		// Each attached link calls back on its first loop without waiting, so 300 ms is enough.
		// The history monitor gives 12 points; the value monitor gives a float 0.125 with no
		// array.
		Thread.sleep(300);
		call.clear_monitor(undl);
		call.clear_monitor(sol);
		assertTrue(seen.toString(), seen.stream().anyMatch(s -> s.startsWith("undl:A_TDS:12:")));
		assertTrue(seen.toString(), seen.contains("sol:FLOAT:0:0.125"));
	}
}
