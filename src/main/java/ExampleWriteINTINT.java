/*
 * Reads a property, writes one pair of ints (1, 2) to it, then reads it back so the values before
 * and after can be compared. `read` and `main` share the static `addr`, `data` and `result`.
 * `main` checks the outcome by reading `result` after `read` returns, not by using `read`'s return
 * value.
 */
import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.dII;

public class ExampleWriteINTINT {

	static EqAdr addr;
	static EqCall call = new EqCall();
	static EqData data = new EqData();
	static EqData result;

	public static void main(String[] args) {
		System.out.println("\nExample of writing II (DATA_A_II code = 206)");
		String address = "TEST/SEQTest/DEVICE0/DF_INTINT";
		int r;
		// `read` replaces the static `result`, so the check below sees this read's outcome.
		read(address);
		if (result.error() == 0) {
			dII v = result.get_ii(0);
			System.out.println("values: " + v.i1_data + " " + v.i2_data);
		}

		data.init();
		// Makes a one-element pair array so that `set(v, 0)` has a slot at index 0.
		data.allocate_array(EqData.DATA_A_II, 1, 0);
		dII v = new dII();
		v.i1_data = 1;
		v.i2_data = 2;
		data.set(v, 0);
		result = new EqData();
		addr = new EqAdr(address);

		System.out.println("  address: " + addr.show_adr());
		r = call.set(addr, data, result);
		System.out.println("  returned value of call.set = " + r);
		System.out.println("  with API Version: " + EqCall.versionString());
		if (result.error() != 0) {
			System.err.println("write data error code = " + result.error());
			System.err.println("write data error text: " + result.get_string());
		} else {
			System.out.println("  type = " + result.type() + " "
					+ result.type_string());
			System.out.println("  value = " + result.get_string());
		}

		// Reading back after the write shows whether the new values took effect.
		read(address);
		if (result.error() == 0) {
			v = result.get_ii(0);
			System.out.println("values: " + v.i1_data + " " + v.i2_data);
		}

		System.exit(0);
	}

	/**
	 * Returns the code from `get`. Errors themselves are reported through `result.error()`.
	 */
	private static int read(String address) {
		System.out.println();
		data.init();

		result = new EqData();
		addr = new EqAdr(address);

		System.out.println("  address: " + addr.show_adr());
		int r = call.get(addr, data, result);
		System.out.println("  returned value of call.get = " + r);
		System.out.println("  with API Version: " + EqCall.versionString());
		if (result.error() != 0) {
			System.err.println("read data error code = " + result.error());
			System.err.println("read data error text : " + result.get_string());
		} else {
			System.out.println("  type = " + result.type() + " "
					+ result.type_string());
			System.out.println("  get_string() = " + result.get_string());
		}
		return r;
	}
}
