/*
 * Finds once, per context, server and device, a server's address, its text form, a port offset and
 * a group index, and serves each later request from a static map.
 */
package desy.de.doocs.enableTine;

import java.net.InetAddress;
import java.util.HashMap;

/**
 * Where a DOOCS server location runs, kept one entry per location
 */
public class DoocsHost
{
	private static HashMap<String, DoocsHost> entries = new HashMap<String, DoocsHost>();

	public String fecName = null;
	public String hostIp = null;
	public InetAddress addr = null;
	public int portOffset;
	public int grpIndex;

	public static DoocsHost getDoocsHostEntry(String context, String server, String device)
	{
		// The key joins the three names with slashes, e.g. "/A/B/C"; once stored, an entry is
		// returned as is, even if its address was null and hostIp stayed null.
		String key = "/" + context + "/" + server + "/" + device;
		DoocsHost dh = entries.get(key);
		if(dh == null)
		{
			dh = new DoocsHost();
			dh.addr = DoocsEntry.getServerAddress(context, server, device);
			if(dh.addr != null)
			{
				dh.hostIp = dh.addr.getHostAddress();
			}
			dh.portOffset = DoocsEntry.getServerPortOffset(context, server, device);
			dh.grpIndex = DoocsEntry.getServerGroup(context, server, device);
			entries.put(key, dh);
		}
		return dh;
	}
}
