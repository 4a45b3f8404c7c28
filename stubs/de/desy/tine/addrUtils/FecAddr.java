package de.desy.tine.addrUtils;

import java.net.InetAddress;

/**
 * Stand-in for the TINE library: the network address of a FEC.
 */
public class FecAddr {

	public InetAddress fecHost;
}
