/*
 * Wraps one EqDataBlock, the form sent by ONC RPC, and reads and writes its value: scalar setters
 * replace it with one time-stamped element, indexed setters grow an array of one type, and the
 * getters turn any element into a number or text. Type codes below 100 are scalars, from 100 up
 * arrays.
 */
package ttf.doocs.clnt;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * A typed value, scalar or array, with an error code and text and a time stamp
 */
public class EqData {

	public static final int DATA_NULL = 0;
	public static final int DATA_INT = 1;
	public static final int DATA_FLOAT = 2;
	public static final int DATA_STRING = 3;
	public static final int DATA_DOUBLE = 6;
	public static final int DATA_IIII = 7;
	public static final int DATA_TTII = 8;
	public static final int DATA_XML = 20;
	public static final int DATA_A_TDS = 102;
	public static final int DATA_A_USTR = 103;
	public static final int DATA_A_XYZS = 104;
	public static final int DATA_A_INT = 105;
	public static final int DATA_A_FLOAT = 110;
	public static final int DATA_A_II = 206;

	/**
	 * get_Block hands out this block itself, so EqCall decodes replies straight into it.
	 */
	private EqDataBlock blk = new EqDataBlock();

	public EqData() {
	}

	/**
	 * The given block is kept, not copied, so both holders share later changes.
	 */
	public EqData(EqDataBlock blk) {
		this.blk = blk;
	}

	/**
	 * A new block drops value, error and time; a block got earlier from get_Block no longer
	 * belongs to this object.
	 */
	public void init() {
		blk = new EqDataBlock();
	}

	public EqDataBlock get_Block() {
		return blk;
	}

	public int error() {
		return blk.error;
	}

	// the text is the value of an error
	public void error(int code, String text) {
		set(text);
		// The code is set after the text because put clears the error.
		blk.error = code;
	}

	public int type() {
		return blk.type;
	}

	public String type_string() {
		switch (blk.type) {
		case DATA_NULL: return "NULL";
		case DATA_INT: return "INT";
		case DATA_FLOAT: return "FLOAT";
		case DATA_STRING: return "STRING";
		case DATA_DOUBLE: return "DOUBLE";
		case DATA_IIII: return "IIII";
		case DATA_TTII: return "TTII";
		case DATA_XML: return "XML";
		case DATA_A_TDS: return "A_TDS";
		case DATA_A_USTR: return "A_USTR";
		case DATA_A_XYZS: return "A_XYZS";
		case DATA_A_INT: return "A_INT";
		case DATA_A_FLOAT: return "A_FLOAT";
		case DATA_A_II: return "A_II";
		default: return "UNKNOWN";
		}
	}

	public int length() {
		return blk.type == DATA_NULL ? 0 : blk.val.length;
	}

	// 0 for a scalar
	public int array_length() {
		// Only the type decides: a scalar holds one element, yet gives 0 here, while length gives
		// 1.
		return blk.type < 100 ? 0 : blk.val.length;
	}

	private Object elem(int i) {
		// Out-of-range indexes give null, which the getters turn into 0 or an empty string.
		return (i >= 0 && i < blk.val.length) ? blk.val[i] : null;
	}

	// the number in element i
	private double num(int i) {
		// Compound elements give their first number; text is parsed, so " 3.5 " gives 3.5, while
		// text that is no number, null or any class not listed gives 0.
		Object o = elem(i);
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o instanceof dTDS) return ((dTDS) o).data;
		if (o instanceof dUSTR) return ((dUSTR) o).f1_data;
		if (o instanceof dII) return ((dII) o).i1_data;
		if (o instanceof dIIII) return ((dIIII) o).i1_data;
		if (o instanceof dXYZS) return ((dXYZS) o).x;
		try {
			return (o instanceof String) ? Double.parseDouble(((String) o).trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int get_int() {
		// The cast cuts toward zero: 3.9 gives 3, -3.9 gives -3.
		return (int) num(0);
	}

	public float get_float() {
		return (float) num(0);
	}

	public float get_float(int i) {
		return (float) num(i);
	}

	public String get_string() {
		// Arrays are joined with single spaces, e.g. A_INT elements 1, 2, 3 give "1 2 3".
		if (blk.type < 100) {
			return get_string(0);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < blk.val.length; i++) {
			sb.append(i > 0 ? " " : "").append(get_string(i));
		}
		return sb.toString();
	}

	public String get_string(int i) {
		Object o = elem(i);
		if (o instanceof dII) {
			dII v = (dII) o;
			return v.i1_data + " " + v.i2_data;
		}
		if (o instanceof dIIII) {
			dIIII v = (dIIII) o;
			return v.i1_data + " " + v.i2_data + " " + v.i3_data + " " + v.i4_data;
		}
		if (o instanceof dTTII) {
			dTTII v = (dTTII) o;
			return v.tm1.value + " " + v.tm2.value + " " + v.i1_data + " " + v.i2_data;
		}
		if (o instanceof dTDS) {
			dTDS v = (dTDS) o;
			return v.tm.value + " " + v.data + " " + v.status.value;
		}
		if (o instanceof dUSTR) {
			dUSTR v = (dUSTR) o;
			// The string part comes last, via get_string_arg, which for a USTR element does not
			// call back here.
			return v.i1_data + " " + v.f1_data + " " + v.f2_data + " " + v.tm.value + " " + get_string_arg(i);
		}
		if (o instanceof dXYZS) {
			dXYZS v = (dXYZS) o;
			return v.x + " " + v.y + " " + v.z + " " + v.status + " " + new String(v.loc).trim();
		}
		return o == null ? "" : o.toString();
	}

	public String get_string_arg() {
		return get_string_arg(0);
	}

	// the string part of a USTR element
	public String get_string_arg(int i) {
		Object o = elem(i);
		// Other elements fall back to get_string(i).
		return (o instanceof dUSTR) ? new String(((dUSTR) o).str_data).trim() : get_string(i);
	}

	public String get_time_string() {
		return time_string(blk.tm);
	}

	public String get_time_string(int i) {
		Object o = elem(i);
		if (o instanceof dTDS) return time_string(((dTDS) o).tm);
		if (o instanceof dUSTR) return time_string(((dUSTR) o).tm);
		return get_time_string();
	}

	private static String time_string(time_t t) {
		// The stamp counts seconds, so it is scaled to milliseconds and shown in the JVM's default
		// time zone.
		return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(t.value * 1000L));
	}

	public dII get_ii(int i) {
		Object o = elem(i);
		return (o instanceof dII) ? (dII) o : null;
	}

	public dXYZS get_xyzs(int i) {
		Object o = elem(i);
		return (o instanceof dXYZS) ? (dXYZS) o : null;
	}

	public dTDS get_tds(int i) {
		Object o = elem(i);
		return (o instanceof dTDS) ? (dTDS) o : null;
	}

	public dUSTR get_ustr(int i) {
		Object o = elem(i);
		return (o instanceof dUSTR) ? (dUSTR) o : null;
	}

	// a scalar value, stamped now
	private void put(int type, Object o) {
		blk.type = type;
		blk.error = 0;
		blk.val = new Object[] { o };
		// Any earlier value, array or error is replaced; the stamp is the current time in whole
		// seconds.
		blk.tm = new time_t((int) (System.currentTimeMillis() / 1000));
	}

	public void set(int value) {
		put(DATA_INT, value);
	}

	public void set(float value) {
		put(DATA_FLOAT, value);
	}

	public void set(double value) {
		put(DATA_DOUBLE, value);
	}

	public void set(String value) {
		put(DATA_STRING, value);
	}

	public void set_xml(String value) {
		put(DATA_XML, value);
	}

	public void set(dIIII value) {
		put(DATA_IIII, value);
	}

	// history request: the time range from..to
	public void set(time_t from, time_t to, int i1, int i2) {
		dTTII v = new dTTII();
		v.tm1 = from;
		v.tm2 = to;
		v.i1_data = i1;
		v.i2_data = i2;
		put(DATA_TTII, v);
	}

	public void set(int value, int index) {
		put_at(DATA_A_INT, index, value);
	}

	public void set(dII value, int index) {
		put_at(DATA_A_II, index, value);
	}

	public void set(dUSTR value, int index) {
		put_at(DATA_A_USTR, index, value);
	}

	public void set(int i1, float f1, float f2, time_t tm, String str, int index) {
		dUSTR v = new dUSTR();
		v.i1_data = i1;
		v.f1_data = f1;
		v.f2_data = f2;
		v.tm = tm;
		// The text is turned into bytes with the platform's default charset.
		v.str_data = str.getBytes();
		set(v, index);
	}

	// sets element index, the array grows to hold it
	private void put_at(int type, int index, Object o) {
		// Changing to another array type drops the old elements; growing fills the gap with empty
		// elements, so set(7, 3) on new data gives an A_INT array 0, 0, 0, 7.
		if (blk.type != type) {
			allocate_array(type, 0, 0);
		}
		int n = blk.val.length;
		if (index >= n) {
			blk.val = Arrays.copyOf(blk.val, index + 1);
			for (; n <= index; n++) {
				blk.val[n] = empty(type);
			}
		}
		blk.val[index] = o;
	}

	/**
	 * Makes length empty elements of the type and clears the error; the time stamp is left as it
	 * was.
	 */
	public void allocate_array(int type, int length, int n) {
		blk.type = type;
		blk.error = 0;
		blk.val = new Object[length];
		for (int i = 0; i < length; i++) {
			blk.val[i] = empty(type);
		}
	}

	/**
	 * The TDS element gets time and status objects, which its encoding calls into; every type not
	 * listed, A_TDS included, gets a TDS element.
	 */
	private static Object empty(int type) {
		switch (type) {
		case DATA_A_INT: return 0;
		case DATA_A_FLOAT: return 0f;
		case DATA_A_II: return new dII();
		case DATA_A_XYZS: return new dXYZS();
		case DATA_A_USTR:
			dUSTR u = new dUSTR();
			u.tm = new time_t(0);
			u.str_data = new byte[0];
			return u;
		default:
			dTDS t = new dTDS();
			t.tm = new time_t(0);
			t.status = new u_int();
			return t;
		}
	}

	@Override
	public String toString() {
		return type_string() + " error=" + blk.error + " " + get_string();
	}
}
