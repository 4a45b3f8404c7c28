package de.desy.tine.dataUtils;

import java.util.Arrays;

import de.desy.tine.definitions.TFormat;
import de.desy.tine.types.NAME64;

/**
 * Stand-in for the TINE library: a value (int[], float[], String, NAME64[], or for a history
 * double[] of value, time, status) and its format.
 */
public class TDataType {

	private Object data;
	private short format;

	public TDataType(int[] data) {
		this(data, TFormat.CF_INT32);
	}

	public TDataType(String data) {
		this(data, TFormat.CF_TEXT);
	}

	public TDataType(NAME64[] data) {
		this(data, TFormat.CF_NAME64);
	}

	// an output object; CF_DEFAULT takes the server's own format
	public TDataType(int size, short format) {
		this(null, format);
	}

	public TDataType(Object data, short format) {
		this.data = data;
		this.format = format;
	}

	public short getFormat() {
		return format;
	}

	public Object getDataObject() {
		return data;
	}

	// fills the object with a server's answer: names into its NAME64, ints into its int[]
	public void set(Object value, short fmt) {
		if (data instanceof NAME64[] && value instanceof String[]) {
			for (int i = 0; i < ((NAME64[]) data).length; i++) {
				((NAME64[]) data)[i].name = ((String[]) value)[i];
			}
		} else if (data instanceof int[] && value instanceof int[]) {
			System.arraycopy(value, 0, data, 0, Math.min(((int[]) data).length, ((int[]) value).length));
		} else {
			data = value;
			format = fmt;
		}
	}

	@Override
	public String toString() {
		if (data == null || data instanceof String) {
			return data == null ? "" : (String) data;
		}
		String s = data instanceof int[] ? Arrays.toString((int[]) data)
				: data instanceof float[] ? Arrays.toString((float[]) data)
				: data instanceof double[] ? Arrays.toString((double[]) data) : Arrays.toString((Object[]) data);
		return s.substring(1, s.length() - 1).replace(",", "");
	}
}
