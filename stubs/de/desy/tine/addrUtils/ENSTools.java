package de.desy.tine.addrUtils;

import de.desy.tine.types.NAME16I;
import stub.TineServers;

/**
 * Stand-in for the TINE library: entries of the TINE ENS (kept by stub.TineServers).
 */
public class ENSTools {

	// a FEC name for the server, ival 0 when no FEC uses it yet
	public static NAME16I getSuggestedFECName(String context, String server, int flags) {
		String name = server.replace('.', '_').toUpperCase();
		name = name.substring(0, Math.min(name.length(), 16));
		return new NAME16I(name, TineServers.fecInUse(name) ? 1 : 0);
	}

	public static int sendExportInformationToENS(SrvAddr sa, FECInfo info) {
		TineServers.export(sa.context, sa.expName, sa.fecAddr.fecHost.getHostAddress(), sa.portOffset, sa.fecName, sa.eqmName);
		return 0;
	}

	public static int addDeviceServerToGroup(String context, String server, String group, String groupDevice, int index) {
		TineServers.addToGroup(context, group, server);
		return 0;
	}
}
