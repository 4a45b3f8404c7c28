/*
 * Performs two blocking reads with one shared `EqCall` and one shared input object. Each read
 * prints the return value of `get`, then either the type and string value or the error. Before
 * each read the input is re-initialized, and a new result and address are created.
 */
import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;

public class ExampleReadINTINT {

	static EqAdr addr;
	static EqCall call = new EqCall();
	static EqData data = new EqData();
	static EqData result;

	public static void main(String[] args) {
		String address = "LINAC2/RFGun/Gun/gun";
		System.out.println("\nreading " + address);

		data.init();

		// A new result object per read keeps the first read's values and error from appearing in
		// the second.
		result = new EqData();
		addr = new EqAdr(address);
		System.out.println("\n  address: " + addr.show_adr());

		int r = call.get(addr, data, result);
		System.out.println("  returned value of call.get = " + r);
		System.out.println("  with API Version: " + EqCall.versionString());
		if (result.error() != 0) {
			System.out.println("read data error: " + result.get_string());
		} else {
			System.out.println("  type = " + result.type() + " "
					+ result.type_string());
			System.out.println("  get_string() = " + result.get_string());
		}

		address = "TTF2.MAGNETS/SOL/1GUN/PS.ONFL";
		System.out.println();
		data.init();

		result = new EqData();
		addr = new EqAdr(address);

		System.out.println("  address: " + addr.show_adr());
		r = call.get(addr, data, result);
		System.out.println("  returned value of call.get = " + r);
		if (result.error() != 0) {
			// Unlike the first read, this one writes the numeric error code and the text to
			// stderr.
			System.err.println("read data error code = " + result.error());
			System.err.println("read data error text : " + result.get_string());
		} else {
			System.out.println("  type = " + result.type() + " "
					+ result.type_string());
			System.out.println("  get_string() = " + result.get_string());
		}

		System.exit(0);
	}
}
