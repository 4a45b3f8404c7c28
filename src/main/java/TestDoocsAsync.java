/*
 * Starts three monitors on one `EqCall`, all delivering updates to the same callback instance.
 * Each monitor passes a label string as user data so the callback can tell the sources apart. The
 * first request carries a time range through `ed`; the other two pass the plain input object.
 * After ten seconds every monitor is cleared and the program exits.
 */
import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqCallback;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.time_t;

public class TestDoocsAsync implements EqCallback {

	static TestDoocsAsync instance = new TestDoocsAsync();

	public static void main(String[] args) throws Throwable {
		EqAdr addr1 = new EqAdr("PETRA/NEG.ABSCHNITTE/PU8+9/UNDL");
		EqAdr addr2 = new EqAdr("TEST.DOOCS/SINGENERATOR/COS/DATA");
		EqAdr addr3 = new EqAdr("TEST.DOOCS/SINGENERATOR/TAN/DATA");
		EqCall call = new EqCall();
		EqData data = new EqData();
		EqData ed = new EqData();
		// The window ends 10 seconds after now and starts 100000 seconds earlier, about 27.8 hours
		// back.
		time_t tTo = new time_t((int) (System.currentTimeMillis() / 1000) + 10);
		time_t tFrom = new time_t(tTo.value - 100000);

		ed.set(tFrom, tTo, 0, 0); // requesting history data

		EqData result1 = new EqData();
		EqData result2 = new EqData();
		EqData result3 = new EqData();

		// Each monitor gets a different float value: 1.0, 2.0 and 3.0.
		call.get_monitor(addr1, ed, result1, 3,
				1.0f, instance, "TINE 1 callback");
		call.get_monitor(addr2, data, result2, 3,
				2.0f, instance, "DOOCS 2 callback");
		call.get_monitor(addr3, data, result3, 3,
				3.0f, instance, "DOOCS 3 callback");

		// Updates can only be printed during this ten-second sleep, before the monitors are
		// cleared.
		Thread.sleep(10000);
		call.clear_monitor(addr1);
		call.clear_monitor(addr2);
		call.clear_monitor(addr3);
		System.out.println("This is the END");
		System.exit(0);
	}

	// -------------------------------------------------------------------
	/**
	 * called with to the response callback
	 * 
	 * @param dataOut
	 *            object with response data
	 * @param userData
	 *            an object passed from the get_monitor() overlaid
	 */
	@Override
	public void dataCallback(EqData dataOut, Object userData) {
		// The cast relies on every `get_monitor` call passing a String as user data, which all
		// three here do.
		String str = (String) userData;
		if (dataOut.error() == 0) {
			System.out.println(str + " -> " + dataOut.get_string());
			for (int i = 0; i < dataOut.array_length(); i++) {
				System.out.println("Index=" + i + " : "
						+ dataOut.get_string(i));
			}
		} else
			System.out.println("Error: " + dataOut.get_string());
	}
}
