import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;

/**
 * Prints the names of the address on the command line, e.g. tango://localhost:10000/sys/*&#47;*&#47;*
 */
public class ExampleNames {

	public static void main(String[] args) {
		EqAdr addr = new EqAdr(args[0]);
		System.out.println("  address: " + addr.show_adr());
		EqData result = new EqCall().names(addr);
		if (result.error() != 0) {
			System.out.println("names error: " + result.get_string());
		} else {
			for (int i = 0; i < result.array_length(); i++) {
				System.out.println("  " + result.get_string_arg(i));
			}
		}
		System.exit(0);
	}
}
