/*
 * Reads one day of history for a single address and prints the first samples, or the error text.
 * The time window runs from now back to 24 hours ago in whole seconds and is set on the request
 * object `ed` before `get` fills `result`.
 */
import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.time_t;

public class EPICStest {

	/**
	 * Sample using TINE-to-EPICS gateway
	 */
	public static void main(String[] args) {
		time_t tFrom = new time_t();
		time_t tTo = new time_t();
		EqCall eq = new EqCall();
		EqData result = new EqData();
		EqData ed = new EqData();
		EqAdr ea = new EqAdr("epics://203.0.113.10/TM1SLP304_ai");

		tTo.value = (int) (System.currentTimeMillis() / 1000);
		// 86400 seconds is one day, so tTo = 1000000 gives tFrom = 913600.
		tFrom.value = tTo.value - 86400;
		ed.set(tFrom, tTo, 0, 0); // requesting history data
		eq.get(ea, ed, result);
		if (result.error() == 0) {
			
			int l = result.array_length();
			if (l > 0) {
				System.out.println("Data length: " + l);
				// Prints at most ten samples, however long the array is.
				for (int i = 0; i < Math.min(l, 10); i++) {
					System.out.println("Data=" + result.get_float(i) + "; Time="
							+ result.get_time_string(i));
				}
			} else {
				System.out.println("Data=" + result.get_string() + "; Time="
						+ result.get_time_string());
			}
		} else {
			System.out.println("ERROR: " + result.get_string());
		}
		System.exit(0);
	}
}
