package de.desy.tine.addrUtils;

import stub.TineServers;

/**
 * Stand-in for the TINE library: a server's entry in the TINE ENS.
 */
public class TSrvEntry {

	public static SrvAddr getSrvAddrFromENS(String server, String context) {
		String[] e = TineServers.ensEntry(context, server);
		return e == null ? null : new SrvAddr(e[2], e[0], Integer.parseInt(e[1]), e[3], server, context);
	}
}
