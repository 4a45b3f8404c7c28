package de.desy.tine.addrUtils;

import java.net.InetAddress;

/**
 * Stand-in for the TINE library: where a server runs, as the TINE ENS has it.
 */
public class SrvAddr {

	public String fecName;
	public FecAddr fecAddr = new FecAddr();
	public int portOffset;
	public String eqmName;
	public String expName;
	public String context;

	public SrvAddr(String fec, String ip, int port, String eqm, String srv, String context) {
		fecName = fec;
		try {
			fecAddr.fecHost = InetAddress.getByName(ip);
		} catch (Exception e) {
			fecAddr.fecHost = null;
		}
		portOffset = port;
		eqmName = eqm;
		expName = srv;
		this.context = context;
	}
}
