package de.desy.tine.addrUtils;

/**
 * Stand-in for the TINE library: the description of a FEC sent to the ENS with its export.
 */
public class FECInfo {

	public FECInfo(String os, String desc, String location, String hardware, String version, String responsible) {
	}
}
