package de.desy.tine.definitions;

/**
 * Stand-in for the TINE library: the data formats of the stand-in.
 */
public class TFormat {

	public static final short CF_INT32 = 3;
	public static final short CF_FLOAT = 5;
	public static final short CF_TEXT = 4;
	public static final short CF_INTINT = 9;
	public static final short CF_NAME64 = 10;
	public static final short CF_HISTORY = 11;
	public static final short CF_DEFAULT = 254;
}
