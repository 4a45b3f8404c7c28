package de.desy.tine.definitions;

/**
 * Stand-in for the TINE library: the texts of the completion codes the stand-in gives.
 */
public class TErrorList {

	public static final int SUCCESS = 0;
	public static final int PROPERTY_UNKNOWN = 33;
	public static final int DEVICE_UNKNOWN = 35;
	public static final int FEC_UNKNOWN = 39;
	public static final int SERVER_UNKNOWN = 67;

	public static String toString(int cc) {
		switch (cc) {
		case SUCCESS: return "success";
		case PROPERTY_UNKNOWN: return "property not recognized";
		case DEVICE_UNKNOWN: return "device not recognized";
		case FEC_UNKNOWN: return "FEC not found";
		case SERVER_UNKNOWN: return "server not found";
		default: return "error " + cc;
		}
	}
}
