/*
 * Makes one blocking read of a single address. On success it prints the type, both length figures
 * and the string value. On failure it writes the address, error code and error text to stderr as
 * one line.
 */
import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;

public class Problem {

	static Problem instance = new Problem();
	static EqAdr addr;
	static EqCall call = new EqCall();
	static EqData data = new EqData();
	static EqData result;

	public static void main(String[] args) {
		String address = "FLASH/PiConditions/NAFlash/displayState";

		data.init();

		result = new EqData();
		addr = new EqAdr(address);
		System.out.println("  address: " + addr.show_adr());

		int r = call.get(addr, data, result);
		System.out.println("  returned value of call.get = " + r);
		System.out.println("  with API Version: " + EqCall.versionString());
		if (result.error() != 0) {
			System.err.print("  address: " + addr.show_adr());
			System.err.print("  read data error code = " + result.error());
			System.err.print("   error text : " + result.get_string());
			// The `print` calls above add no newline, so this ends the combined error line.
			System.err.println("");
		} else {
			System.out.println("  type = " + result.type() + " "
					+ result.type_string());
			System.out.println("  length() = " + result.length()
					+ " Array length = " + result.array_length());
			System.out.println("  get_string() = " + result.get_string());
		}
		System.exit(0);
	}
}
