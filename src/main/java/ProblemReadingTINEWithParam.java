/*
 * Makes two reads that send input values with the `get` request and print the result or error in
 * the same format. The first sends a two-element int array. The second sends a single four-int
 * structure. The shared input object is re-initialized between the two reads.
 */
import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.dIIII;

public class ProblemReadingTINEWithParam {

	static EqAdr addr;
	static EqCall call = new EqCall();
	static EqData data = new EqData();
	static EqData result;

	public static void main(String[] args) {
		String address = "TEST/SEQTest/DEVICE0/WInt16Arr_RInt16";

		data.init();
		int[] value = new int[2];
		value[0] = 0;
		value[1] = 1;
		// The array must be allocated with length 2 before elements can be set by index. Slot 1
		// then gets 1 and slot 0 gets 0.
		data.allocate_array(EqData.DATA_A_INT, value.length, 0);
		data.set(value[1], 1);
		data.set(value[0], 0);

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
			System.err.println("");
		} else {
			System.out.println("  type = " + result.type() + " "
					+ result.type_string());
			System.out.println("  get_string() = " + result.get_string());
		}

		address = "TEST/SEQTest/DEVICE0/WIIII_RInt16";

		// Re-initializing here keeps the int array from the first request out of the second
		// request's input.
		data.init();
		dIIII value2 = new dIIII();
		value2.i1_data = 0;
		value2.i2_data = 1;
		value2.i3_data = 2;
		value2.i4_data = 3;
		// The four-int structure is set as one value with no index, so no array is allocated for
		// it.
		data.set(value2);
		result = new EqData();
		addr = new EqAdr(address);

		System.out.println("  address: " + addr.show_adr());
		r = call.get(addr, data, result);
		System.out.println("  returned value of call.get = " + r);
		System.out.println("  with API Version: " + EqCall.versionString());
		if (result.error() != 0) {
			System.err.print("  address: " + addr.show_adr());
			System.err.print("  read data error code = " + result.error());
			System.err.print("   error text : " + result.get_string());
			System.err.println("");
		} else {
			System.out.println("  type = " + result.type() + " "
					+ result.type_string());
			System.out.println("  get_string() = " + result.get_string());
		}

		System.exit(0);
	}
}
