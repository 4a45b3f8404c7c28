/*
 * Reads a history property with one `get` and prints each entry's timestamp (raw and as a date),
 * value and status. It prints the oldest entry, then the newest, then every entry in order. Any
 * exception from `get` ends the program.
 */
import java.util.Date;

import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.dTDS;

/**
 * Problem Reading History From TINE
 */
public class ProblemReadingHistoryFromTine {

	static EqAdr addr;
	static EqCall call = new EqCall();
	static EqData data = new EqData();
	static EqData result;

	public static void main(String[] args) {
		
		System.out.println(""+EqCall.versionString());
		
		addr = new EqAdr("PETRA/TOPUP/#0/D2CurrentHist");
		System.out.println("  address: " + addr.show_adr());

		data.init();

		result = new EqData();
		int r = 0;
		// If `get` throws, the stack trace is printed and the program exits, so the result is
		// never processed.
		try {
			r = call.get(addr, data, result);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
		System.out.println("  returned value of call.get = " + r);
		if (result.error() != 0) {
			System.err.println("read data error: " + result.get_string());
		} else {
			System.out.println("  type = " + result.type() + " "
					+ result.type_string());

			// Process the data
			int len = result.length();
			System.out.println("  length of the array = " + len);
			// Index 0 is printed as the oldest entry and index `len-1` as the newest. Any null
			// entry is skipped.
			dTDS v = result.get_tds(0);
			if(null != v) {
				// `tm.value` is in seconds. Casting to long before multiplying by 1000 avoids int
				// overflow: 2,000,000,000 × 1000 is far above 2,147,483,647.
				Date date = new Date((long) v.tm.value*1000);
				System.out.println("  oldest entry: " + v.tm.value + "("
						+ date.toString() + ")" + "  " + v.data + "  " + v.status.value);
			}
			v = result.get_tds(len-1);
			if(null != v) {
				Date date = new Date((long) v.tm.value*1000);
				System.out.println("  newest entry: " + v.tm.value + "("
						+ date.toString() + ")" + "  " + v.data + "  " + v.status.value);
			}
			for (int i = 0; i < len; i++) {
				v = result.get_tds(i);
				if(null != v) {
					Date date = new Date((long) v.tm.value*1000);
					System.out.println("  entry: " + v.tm.value + "("
							+ date.toString() + ")" + "  " + v.data + "  " + v.status.value);
				}
			}
		}
		System.exit(0);
	}
}
