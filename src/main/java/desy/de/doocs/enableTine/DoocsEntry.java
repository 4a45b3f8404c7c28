/*
 * Checks whether the servers of one DOOCS facility/device are correctly published with TINE
 * access, and repairs them when they are not. main turns its options into static flags
 * (reportOnly, verbose, tprefix, tsuffix) and then calls enableTine, so those flags must be set
 * before any other method runs. enableTine gets the server's locations from LDAP or the DOOCS name
 * service, checks each one against the TINE ENS, writes SVR.* properties through EqCall, and
 * removes or adds ENS entries through TLink and ENSTools. All methods share static state: a cached
 * EqCall, an address that getAdr rebuilds on each four-argument call, gPortOffset, and the option
 * flags.
 */
package desy.de.doocs.enableTine;

import de.desy.tine.addrUtils.ENSTools;
import de.desy.tine.addrUtils.FECInfo;
import de.desy.tine.addrUtils.SrvAddr;
import de.desy.tine.addrUtils.TSrvEntry;
import de.desy.tine.client.TLink;
import de.desy.tine.client.TLinkFactory;
import de.desy.tine.dataUtils.TDataType;
import de.desy.tine.definitions.TErrorList;
import de.desy.tine.types.NAME16I;
import de.desy.tine.types.NAME64;
import de.desy.tine.types.NAME64I;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.SortControl;

import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.dUSTR;
import ttf.doocs.clnt.time_t;

public class DoocsEntry
{  
	/**
	 * Lazily created by getOutData; shared by every caller in the process.
	 */
	private static EqData outData = null;
	private static EqCall call = null;
	private static EqAdr adr = null;
    /**
     * The four address parts (facility, device, location, property) hold the values from the last
     * four-argument getAdr call; getAdr() combines them only when no address is cached yet.
     */
    private static String   doocs_facility="";
    private static String   doocs_device="";
    private static String   doocs_location="";
    private static String   doocs_property="";

    /**
     * Creates the EqData on first use and returns the same instance afterwards.
     */
    private static EqData getOutData() {
		if(outData == null){
			outData = new EqData();
		}
		return outData;
	}
	
	/**
	 * Single shared EqCall, created on first use; most writes (set) go through it, while most
	 * reads create their own EqCall.
	 */
	private static EqCall getCall() {
		if(call == null){
			call = new EqCall();
		}
		return call; 
	}
	

    /**
     * Returns the cached address when one exists, so after any four-argument getAdr call this
     * points at whatever property was addressed last, not at the empty parts.
     */
    private static EqAdr getAdr() {
        if(adr == null){
            adr = new EqAdr(doocs_facility+"/"+doocs_device+"/"+doocs_location+"/"+doocs_property);
        }
        return adr;
    }
    
    /**
     * Replaces the four static parts and the cached address on every call, e.g.
     * ("F","S","h._SVR","SVR.TINERUN") gives "F/S/h._SVR/SVR.TINERUN"; read() and getAdr() then
     * see this address too.
     */
    private static EqAdr getAdr(String context, String namesrv, String host, String property) {
        doocs_facility = context;
        doocs_device = namesrv;
        doocs_location = host;
        doocs_property = property;
        adr = new EqAdr(doocs_facility+"/"+doocs_device+"/"+doocs_location+"/"+doocs_property);
        return adr;
    }
    /**
     * Builds an EqData of the given DOOCS type from text; DATA_NULL yields an empty EqData,
     * numeric parse failures throw NumberFormatException, and unknown type codes throw
     * UnsupportedOperationException.
     */
    public static EqData toData(String value, int type)
    {
    	EqData data = new EqData();	
    	switch(type){
			case EqData.DATA_NULL:
				break;
			case EqData.DATA_INT:
				data.set(Integer.parseInt(value));
				break;
			case EqData.DATA_FLOAT:
				data.set(Float.parseFloat(value));
				break;
			case EqData.DATA_A_USTR:
				return toUSTRData(value);
			case EqData.DATA_STRING:
				data.set(value);
				break;
			// Numeric text is stored as an int; any other text falls back to a boolean parse, so
			// "true" (any case) gives 1 and everything else gives 0.
			case 4:
				try {
					data.set(Integer.valueOf(value).intValue());
				}
				catch(NumberFormatException e) {
					data.set(Boolean.parseBoolean(value) ? 1 : 0);
				}
				break;
			case EqData.DATA_DOUBLE:
				data.set(Double.parseDouble(value));
				break;
			case EqData.DATA_XML:
				data.set_xml(value);
				break;

			default:
				throw new UnsupportedOperationException("type is not supported.");
    	}
    	return data;
    }
    
    /**
     * Returns the largest power of ten that divides v, e.g. 300 gives 100, 120 gives 10, 7 gives
     * 1; zero gives 1 because the loop stops when v is 0.
     */
    private static int getMultiplier(int v)
    {
    	int m = 1;
    	while((v != 0) && ((v % 10) == 0)){
    		v = v / 10;
    		m = m * 10;
    	}
    	return m;
    }
    
    /**
     * LDAP host for getSrvLocations, taken from the EnsHost system property when it is given.
     */
    public static String EnsHost = System.getProperty("EnsHost", "ldapensmaster.example");
    
    /**
     * getServerPortOffset subtracts this from a server's RPC number to get its port offset.
     */
    private final static int DOOCS_RPC_BASE = 610489121;

    /**
     * Reads the server list from the LDAP directory: entries under the device and facility with
     * server-mask=4 and a location ending in SVR, paired with their index attribute. Returns null
     * for a null or empty argument, no matches, or any exception, and getServerDevices then falls
     * back to the DOOCS name service.
     */
    public static NAME64I[] getSrvLocations(String facil, String device)
    {
    	String fac = "";
    	String dev = "";
    	if (facil == null || facil.isEmpty())
    	{
    		return null;
    	}
    	else
    	{
    		if (device == null || device.isEmpty())
    		{
    			return null;
    		}
    		// Results go into a fixed 256-slot array that is trimmed to the real count by
    		// Arrays.copyOf at the end.
    		NAME64I[] ni = new NAME64I[256];
    		fac = "facility = " + facil + ",";
    		dev = "device = " + device + ",";
            Hashtable<String, Object> env = new Hashtable<String, Object>(11);
    		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    		env.put(Context.PROVIDER_URL, "ldap://"+EnsHost+":389/dc=doocs,dc=de");
    		LdapContext ctx = null;
    		try
    		{
    			ctx = new InitialLdapContext(env, null);
    			String sortKey = "index";
    			// Marks the sort on "index" as critical, so the server must apply it or reject the
    			// search.
    			ctx.setRequestControls(new Control[] { new SortControl(sortKey, true) });
    			// Search base reads e.g. "device = X,facility = Y,dc=doocs,dc=de" on the same LDAP
    			// host.
    			NamingEnumeration<?> results = ctx.search("ldap://"+EnsHost+":389/" + dev + fac + "dc=doocs,dc=de", "(&(server-mask=4)(location=*SVR))", new SearchControls());
    			int n = 0;
    			int m = 1;
    			while(results != null && results.hasMore())
    			{	
    				SearchResult entry = (SearchResult)results.next();
    				String loc = entry.getAttributes().get("location").get().toString();
    				int i = Integer.parseInt(entry.getAttributes().get("index").get().toString());
    				ni[n] = new NAME64I(loc,i);
    				n++;
    			}
    			ctx.close();
    			if(n == 0)
    			{
    				return null;
    			}
    			else if(n != 1)
    			{
    				// divide all indices by the smallest power-of-ten multiplier found
    				int mmax = 1000000;
    				// Example: indices 100, 200 and 300 each have multiplier 100, so they become
    				// 1, 2, 3; with 100 and 110 the smallest multiplier is 10, giving 10 and 11.
    				// Multipliers at or above 1000000 never lower mmax.
    				for(int i = 0; i < n; i++)
    				{
    					m = getMultiplier(ni[i].ival);
    					if(m < mmax)
    					{
    						mmax = m;
    					}
    				}
    				for(int i = 0; i < n; i++)
    				{
    					ni[i].ival = ni[i].ival / mmax;
    				}
    			}
    			else
    			{
    				// A lone server gets index 0, the same as in getServerDevices, so later steps
    				// treat it as a plain server with no ".index" suffix.
    				ni[0].ival = 0;
    			}
    			return Arrays.copyOf(ni, n);
    		}
    		catch(Exception e)
    		{
    			// The context is closed on a best-effort basis, and close errors are ignored, so
    			// the method still returns null.
    			e.printStackTrace();
    			if(ctx != null)
    			{
    				try { ctx.close(); } catch(Exception x) { }
    			}
    			return null;
    		}
    	}
    }


    /**
     * Wraps trimmed text in a one-element dUSTR stamped with the current time in seconds and with
     * fixed numeric fields 1, 1.0 and 1.0. getBytes uses the platform default charset.
     * String-valued SVR.* properties are written this way.
     */
    public static EqData toUSTRData(String value) 
    {
		EqData data = new EqData();	
		dUSTR str = new dUSTR();
		str.tm = new time_t((int)(System.currentTimeMillis() / 1000L));
		str.i1_data=1;
		str.f1_data=1.0f;
		str.f2_data=1.0f;
		str.str_data = value.trim().getBytes();		
		data.set(str, 0);
		return data;
    }
    
	/**
	 * Reads from the cached address, i.e. the property that was addressed last.
	 */
	public EqData read()
	{
		return getCall().get(getAdr(), new EqData());
	}
	
	public static String[] getLocations(String facility, String device)
	{
		EqAdr adra = new EqAdr();
		adra.adr(facility + "/" + device + "/*/*");
		EqData d = getCall().names(adra);
		if(d.error() != 0){
			return null;
		}
		ArrayList<String> locations = new ArrayList<String>();
		int length = d.array_length();
		for (int i = 0; i < length; i++) {
			locations.add(new String(d.get_ustr(i).str_data).trim()); 
		}
		return locations.toArray(new String[locations.size()]);	
	}
	
	/**
	 * True only when the read of SVR.TINERUN succeeds and returns 1. The read replaces the shared
	 * cached address as a side effect.
	 */
	public static boolean isTineRunning(String context, String server, String device)
	{
		String key = "/" + context + "/" + server;
		EqCall call = new EqCall();
		EqAdr ea = getAdr( context, server, device, "SVR.TINERUN");		
		EqData res = call.get(ea, new EqData());
		if(res.error() != 0)
		{
			if(verbose)
			{
				report(key + ": " + res.get_string());
			}
			return false;
		}
		int val = res.get_int();
		if(val != 1)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Resolves the host from SVR.HOST_NAME. If that read fails, the host is taken from the
	 * location name, e.g. "myhost._SVR" gives "myhost"; a location without "._SVR", or a name that
	 * does not resolve, gives null.
	 */
	public static InetAddress getServerAddress(String context, String server, String device)
	{
		EqCall call = new EqCall();
		EqAdr ea = getAdr( context, server, device, "SVR.HOST_NAME");		
		EqData res = call.get(ea, new EqData());
		String host = res.get_string();
		if(res.error() != 0)
		{
			int idx = device.indexOf("._SVR");
			if(idx < 0)
			{
				return null;
			}
			host = device.substring(0, idx);
		}
		InetAddress ia = null;
		try
		{
			ia = java.net.InetAddress.getByName(host);
		}
		catch(Exception x)
		{
			return null;
		}
		return ia;
	}
	
	/**
	 * Keeps the first RPC-derived port offset found in this run; enableTine uses it when a host
	 * entry has a negative offset. It stays -1 until getServerPortOffset succeeds.
	 */
	private static int gPortOffset = -1;
	
	/**
	 * Port offset is (RPC number - DOOCS_RPC_BASE) masked to 16 bits, e.g. an RPC number of
	 * DOOCS_RPC_BASE + 5 gives 5. A failed RPC read returns -1.
	 */
	public static int getServerPortOffset(String context, String server, String device)
	{
		EqCall call = new EqCall();
		EqAdr ea = getAdr( context, server, device, "SVR.RPC_NUMBER");		
		EqData res = call.get(ea, new EqData());
		if(res.error() != 0)
		{
			return -1;
		}
		int val = call.get(ea, new EqData()).get_int();
		int po = (val - DoocsEntry.DOOCS_RPC_BASE) & 0xffff;
		if(gPortOffset < 0)
		{
			gPortOffset = po;
		}
		// Any positive SVR.TINE_PORT value replaces the RPC-derived offset; zero or negative keeps
		// it.
		ea = getAdr( context, server, device, "SVR.TINE_PORT");		
		val = call.get(ea, new EqData()).get_int();
		if(val > 0)
		{
			po = val;
		}
		return po;
	}
	
	/**
	 * True when more than one location name ends with "._SVR"; a failed location lookup counts as
	 * false.
	 */
	public static boolean isMultiHostServer(String context, String server)
	{
		String[] devs = getLocations(context, server);
		if(devs == null)
		{
			return false;
		}
		int nsrvs = 0;
		for(String s: devs)
		{
			if(s.endsWith("._SVR"))
			{
				nsrvs++;
			}
		}
		if(nsrvs > 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Prefers the LDAP list. Otherwise it numbers the "._SVR" locations from the name service 1,
	 * 2, ... in listing order, e.g. [a._SVR, x, b._SVR] gives (a._SVR,1), (b._SVR,2). A single
	 * match gets index 0.
	 */
	public static NAME64I[] getServerDevices(String context, String server)
	{
		NAME64I[] sdevs;
		NAME64I[]sg = getSrvLocations(context, server);
		if(sg != null)
		{
			return sg;
		}
		String[] devs = getLocations(context, server);
		if(devs == null)
		{
			return null;
		}
		sdevs = new NAME64I[devs.length];
		int cnt = 0;
		for(String s: devs)
		{
			if(s.endsWith("._SVR"))
			{
				sdevs[cnt] = new NAME64I(s, cnt+1);
				cnt++;
			}
		}
		if(cnt == 1)
		{
			sdevs[0].ival = 0;
		}
		return Arrays.copyOf(sdevs, cnt);
	}
	
	/**
	 * Brings SVR.TINESUFF and SVR.TINEPREF into line with the -s/-p options, compared without
	 * regard to case. A write happens whenever they differ, which also clears a server value when
	 * the option is empty. A property that cannot be read is left alone, and in report-only mode
	 * the change is printed but not written.
	 */
	public static void applySuffixAndPrefix(String context, String server, String device)
	{
		EqCall call = new EqCall();
		EqAdr ea = getAdr( context, server, device, "SVR.TINESUFF");		
		EqData res = call.get(ea, new EqData());
		String key = "/" + context + "/" + server + "/" + device;
		if(res.error() == 0)
		{
			String tsuf = res.get_string();
			boolean apply = false;
			if(tsuf.length() > 0)
			{
				if(tsuf.compareToIgnoreCase(tsuffix) != 0)
				{
					apply = true;
				}
			}
			if(tsuf.length() == 0)
			{
				if(tsuffix.length() > 0)
				{
					apply = true;
				}
			}
			if(apply)
			{
				EqData suf = toUSTRData(tsuffix);
				report(key + ": set SVR.TINESUFF " + tsuf + " to " + tsuffix);
				if(!reportOnly)
				{
					getCall().set(getAdr(context, server, device, "SVR.TINESUFF"), suf);
				}
			}
		}
		ea = getAdr(context, server, device, "SVR.TINEPREF");
		res = call.get(ea, new EqData());
		if(res.error()==0)
		{
			String tpre = res.get_string();
			boolean apply = false;
			if(tpre.length() > 0)
			{
				if(tpre.compareToIgnoreCase(tprefix) != 0)
				{
					apply = true;
				}
			}
			if(tpre.length() == 0)
			{
				if(tprefix.length() > 0)
				{
					apply = true;
				}
			}
			if(apply)
			{
				EqData pre = toUSTRData(tprefix);
				report(key + ": set SVR.TINEPREF " + tpre + " to " + tprefix);
				if(!reportOnly)
				{
					getCall().set(getAdr(context, server, device, "SVR.TINEPREF"), pre);
				}
			}
		}
	}
	
	/**
	 * Returns SVR.TINE_GROUP, or -1 if it cannot be read. A value of 0 is derived from the suffix:
	 * a suffix equal to the -s option gives 0; otherwise the text after the first '.' is parsed,
	 * e.g. "_X.3" gives 3, and anything unparsable gives 0.
	 */
	public static int getServerGroup(String context, String server, String device)
	{
		EqCall call = new EqCall();

		EqAdr ea = getAdr( context, server, device, "SVR.TINE_GROUP");		
		EqData res = call.get(ea, new EqData());
		if(res.error() != 0)
		{
			return -1;
		}
		int grp = res.get_int();
		if(grp == 0)
		{
			ea = getAdr( context, server, device, "SVR.TINESUFF");		
			res = call.get(ea, new EqData());
			String suff = res.get_string();
			if(suff.length() > 0)
			{
				if((tsuffix != null) && suff.compareToIgnoreCase(tsuffix) == 0)
				{
					return 0;
				}
				int idx = suff.indexOf(".");
				if(idx >= 0)
				{
					suff = suff.substring(idx+1);
				}
				try
				{
					grp = Integer.parseInt(suff);
				}
				catch(Exception x)
				{
					grp = 0;
				}
			}
		}
		return grp;
	}
	
	/**
	 * Asks the ENS for context/server with ADDRESSOF into four NAME64 slots and returns null on a
	 * non-zero completion or an exception. Callers read slot 0 as host, 1 as port, 2 as FEC name
	 * and 3 as equipment module name.
	 */
	public static NAME64[] getAddressFromENS(String context, String server)
	{
		NAME64[] n = new NAME64[4];
		try
		{
			for(int i = 0; i < 4; i++)
			{
				n[i] = new NAME64();
			}
			TLink lnk = new TLink("/SITE/ENS//"+context+"/"+server, "ADDRESSOF", new TDataType(n), null, (short) 1);
			if(lnk.executeAndClose() != 0) 
			{
				return null;
			}
			return n;
		}
		catch(Exception x)
		{
			return null;
		}
	}

	/**
	 * Sends REEXPORT for the prefixed and suffixed name to the GENS. In report-only mode without
	 * testEns it only reports, and it returns its initial code.
	 */
	private static int reExportGroupServer(String context, String server)
	{
		int cc = 0xa4;
		try
		{
			String srv = getTargetServerName(server);
			report("RE-EXPORT server group /"+context+"/"+srv);
			if((reportOnly == true) && (testEns == false))
			{
				return cc;
			}
			TLink lnk = new TLink("/SITE/GENS/"+context+"/"+srv, "REEXPORT", null, null, (short) 2);
			if(verbose == true)
			{
				report("link to /SITE/GENS/"+context+"/"+srv + " : addr = " + lnk.srvAddr.fecAddr.fecHost.getHostAddress());
			}
			cc = lnk.executeAndClose();
			if(cc == 0)
			{
				return cc;
			}
			report("RE-EXPORT failed : " + lnk.getLastError());
			return cc;
		}
		catch(Exception x)
		{
			return 0x37;
		}
	}
	
	private static void report(String txt)
	{
		System.out.println(txt);
	}
	
	/**
	 * Configures one server location in this order: TINE_FEC, TINE_LOG on, TINE_GROUP (for group
	 * members), suffix/prefix, then TINERUN on last. Each write is skipped in report-only mode. cc
	 * becomes 0x69 on the first failed write; a failed TINE_GROUP or TINERUN write returns at
	 * once, while a failed TINE_LOG write continues.
	 */
	public static int applySettings(String context, String server, String device, int grpIndex)
	{
		int cc = 0;
		String srv = server;
		if(grpIndex > 0)
		{
			// The suggested FEC name is looked up under the group name, e.g. "S.2" for group 2.
			srv = server + "." + grpIndex;
		}
		String key = "/" + context + "/" + server + "/" + device;
    	EqData data = null;
    	EqData out = null;
    	NAME16I fn = ENSTools.getSuggestedFECName(context, srv, 0x0f);
    	String fec = fn.getName();
    	// The FEC name is written only when the suggestion's integer value is zero.
    	if(fn.ival == 0)
    	{
    		data = toUSTRData(fec);
    		report(key + ": set TINE_FEC to " + fec);
    		if(!reportOnly)
    		{
    			out = getCall().set(getAdr(context, server, device, "SVR.TINE_FEC"), data);
    			cc = (out.error() == 0) ? 0 : 0x69;
    			if(cc != 0)
    			{
    				report("error: " + out.toString());
    			}
    		}
    	}
    	// Fills in fecName on the returned host entry when it has none.
    	DoocsHost dh = DoocsHost.getDoocsHostEntry(context, server, device);
    	if(dh.fecName == null)
    	{
    		dh.fecName = fec;
    	}
		data = toData("1", EqData.DATA_INT);
    	report(key + ": set TINE_LOG on");
		if(!reportOnly)
		{
			out = getCall().set(getAdr(context, server, device, "SVR.TINE_LOG"), data);
			cc = (out.error() == 0) ? cc : 0x69;
			if(out.error() != 0)
			{
				report("error: " + out.toString());
			}
		}
		
    	if(grpIndex > 0)
    	{
    		data = toData(""+grpIndex, EqData.DATA_INT);
    		report(key + ": set TINE_GROUP to " + grpIndex);
    		if(!reportOnly)
    		{
    			out = getCall().set(getAdr(context, server, device, "SVR.TINE_GROUP"), data);
    			cc = (out.error() == 0) ? cc : 0x69;
    			if(out.error() != 0)
    			{
    				report("error: " + out.toString());
    				return cc;
    			}
    		}
    	}
    	applySuffixAndPrefix(context, server, device);
		data = toData("1", EqData.DATA_INT);
    	report(key + ": set TINERUN on");
		if(!reportOnly)
		{
			out = getCall().set(getAdr(context, server, device, "SVR.TINERUN"), data);
			cc = (out.error() == 0) ? cc : 0x69;
			if(out.error() != 0)
			{
				report("error: " + out.toString());
    			return cc;
    		}
		}
		return cc;
	}
	
	
	/**
	 * Returns true when the target name is not yet in the ENS. If the existing entry is neither
	 * DCSEQM equipment nor a GENS/FECSINK FEC, it reports this and ends the process with status 1.
	 * Completion 35 when reading SVR.TINERUN gives false. A group member whose ENS entry is a
	 * plain DCSEQM server has that FEC removed and gives false.
	 */
	private static boolean checkIntegrity(String context, String server, String device, int group)
	{
		String key = "/" + context + "/" + server;

		// The ENS lookup and the TINERUN address use the prefixed and suffixed name without any
		// group index.
		String srv = getTargetServerName(server);
		if(group > 0)
		{
			server = server + "." + group;  
		}
		String addr = "/" + context + "/" +  srv + "/" + device;
		NAME64[] n = getAddressFromENS(context, srv);
		if(n == null)
		{
			if(verbose)
			{
				report(key + " : does not yet exist in TINE ENS -> no ENS action necessary");
			}
			return true;
		}
		if((n[3].getName().compareTo("DCSEQM") != 0) && ((n[2].getName().compareTo("GENS") != 0) && (n[2].getName().compareTo("FECSINK") != 0)))
		{
			report("non-doocs FEC " + n[2].getName() + " at " + n[0].getName() + " is using the proposed server name " + srv);
			System.exit(1);
		}
		int[] v = new int[1];
		{	
			TLink lnk = new TLink(addr, "SVR.TINERUN", new TDataType(v), null, (short) 1);
			if(lnk.executeAndClose() == 35) 
			{
				if(verbose)
				{
					report(addr + " : TINE access does not recognize the device !");
				}
				return false;
			}
		}
		if((group > 0) && (n[3].getName().compareTo("DCSEQM") == 0))
		{
			if(verbose)
			{
				report(addr + " : existing entry is a simple doocs server! -> remove it");
			}
			removeDoocsFecFromENS(n[2].getName());
			return false;
		}
		if(verbose)
		{
			report(key + " : existing entry okay -> no ENS action necessary");
		}
		return true;
	}
	
	/**
	 * Set by main: reportOnly turns every write and ENS change into a printed report, and verbose
	 * adds diagnostic output.
	 */
	private static boolean reportOnly = false;
	private static boolean verbose = false;
	private static boolean debug = false;
	
	/**
	 * TLinkFactory user name used while changing the ENS; every method that sets it restores the
	 * previous name afterwards.
	 */
	private final static String CFG_USER = "ENSDOOCSCONFIG";
	
	/**
	 * Makes up to three re-export attempts and stops at the first one after which ADDRESSOF finds
	 * the group; true means it was found.
	 */
	public static boolean reinstateGroup(String context, String server)
	{
		int cc = 0;
		String key = "/" + context + "/" + server;
		boolean grpOK = false;
		for(int i = 0; i < 3; i++)
		{
			cc = reExportGroupServer(context, server);
			if(verbose)
			{
				report(key + " : add entry to TINE GENS : " + TErrorList.toString(cc));
			}
			if(getAddressFromENS(context, server) != null)
			{
				grpOK = true;
				break;
			}
			else
			{
				if(verbose)
				{
					report("GROUP " + server + ": entry not found in TINE ENS ");
				}
			}
		}
		if(!grpOK)
		{
			report("GROUP " + server + ": entry not exported in TINE ENS!");
			report("please consider restarted the GENS!");
		}
		return grpOK;
	}
	
	/**
	 * Returns 0x43 when no server locations can be found. Otherwise each location is validated in
	 * turn and, if invalid, is repaired.
	 */
	public static int enableTine(String context, String server)
	{
		int cc = 0;
		int grp = 0;
		String key = "/" + context + "/" + server;
		boolean reinstate = false; 
		boolean reinstateGroupServer = false;
		NAME64I[] sdevs = getServerDevices(context, server);
		if(sdevs == null)
		{
			return 0x43;
		}
		for(NAME64I ni: sdevs)
		{
			String dev = ni.getName();
			grp = ni.getIntegerValue();
			if(verbose)
			{
				report("check if " + key + " is valid");
			}
			if(isDoocsEntryValid(context, server, dev, grp) == false)
			{
				// Two cases: if TINE already runs, the stale ENS entry is removed and later
				// re-added from host data; if not, the entry is removed only when checkIntegrity
				// fails, and a new one is not added here.
				reinstate = false;
				if(isTineRunning(context, server, dev) == true)
				{
					if(verbose)
					{
						report(key + " : not valid but thread already on => remove from tine ENS");
					}
					removeDoocsEntryFromENS(context, server, grp);
					if(verbose)
					{
						if(sdevs.length > 1)
						{
							report(key + grp + " will be resubmitted to the ENS");
							report(key + " will be resubmitted to the GENS");
						}
						else
						{
							report(key + " will be resubmitted to the ENS");
						}
					}
					reinstate = true;
					reinstateGroupServer = true;
				}
				else
				{
					if(checkIntegrity(context, server, dev, grp) == false)
					{
						removeDoocsEntryFromENS(context, server, grp);
						reinstateGroupServer = true;
					}
				}
				// Settings are applied in both cases, before any re-add, so the host entry's
				// fecName is already filled in when the ENS entry is built.
				cc = applySettings(context, server, dev, grp);
				if(cc != 0)
				{				
					report("cannot apply settings to doocs server: "+ " error = " + TErrorList.toString(cc));
				}
				if(reinstate == true)
				{
					DoocsHost dh = DoocsHost.getDoocsHostEntry(context, server, dev);
					int po = dh.portOffset;
					// A negative offset on the host entry falls back to gPortOffset, which is -1
					// unless getServerPortOffset has already succeeded.
					if(po < 0)
					{
						po = gPortOffset;
					}
					cc = addDoocsEntryToENS(dh.fecName, dh.hostIp, po, context, server, grp);
					if(verbose)
					{
						if(sdevs.length > 1)
						{
							report(key + "." + grp + " : add entry to TINE ENS : " + TErrorList.toString(cc));
						}
						else
						{
							report(key + " : add entry to TINE ENS : " + TErrorList.toString(cc));
						}
					}
				}
			}
		}
		// The group is re-exported once, after all locations are handled, and only for
		// multi-location servers where a removal was scheduled; the 3-second pause with progress
		// dots comes first.
		if((sdevs.length > 1) && (reinstateGroupServer == true))
		{
			report("reinstate server group /" + context + "/" + server);
			report("waiting 3 seconds for new ENS information");
			int i = 0;
			try
			{
				while(i < 3)
				{
					System.out.print(".");
					Thread.sleep(1000); 
					i++;
				}
				System.out.println(".");
			}
			catch(Exception x)
			{			
			}
			reinstateGroup(context, server);
		}
		// Returns the code of the last applySettings or ENS add in the loop; codes from earlier
		// locations are overwritten.
		return cc;
	}
	
	/**
	 * Concatenates prefix, name and suffix, e.g. prefix "P", server "S", suffix "_T" gives "PS_T".
	 */
	private static String getTargetServerName(String server)
	{
		String srv = "";
		if(tprefix.length() > 0)
		{
			srv += tprefix;
		}
		srv += server;
		if(tsuffix.length() > 0)
		{
			srv += tsuffix;
		}
		return srv;
	}

	/**
	 * Valid means all of these hold: TINE runs, the host entry's group index matches, an ENS entry
	 * exists under the target name, its host resolves to the host entry's address, and its port
	 * equals the host entry's port offset.
	 */
	public static boolean isDoocsEntryValid(String context, String server, String device, int grpIndex)
	{
		String key = "/" + context + "/" + server;
		if(isTineRunning(context, server, device) == false)
		{
			if(verbose)
			{
				report(key + ": thread is not running");
			}
			return false;
		}
		DoocsHost dh = DoocsHost.getDoocsHostEntry(context, server, device);
		if(dh.grpIndex != grpIndex)
		{
			if(verbose)
			{
				report(key + ": configured group index " + dh.grpIndex + " not equal to desired index " + grpIndex);
			}
			return false;
		}
		
		// The group index is added before the affixes, e.g. server "S", group 2, prefix "P" gives
		// "PS.2".
		if(grpIndex > 0)
		{
			server = server + "." + grpIndex;
		}
		String srv = getTargetServerName(server);
		NAME64[] n = getAddressFromENS(context, srv);
		if(n == null)
		{
			if(verbose)
			{
				report(key + ": entry not found in TINE ENS ");
			}
			return false;
		}
		 try
		 {
			 InetAddress raddr = InetAddress.getByName(n[0].name);
			 if(raddr.equals(dh.addr) == false)
			 {
				 if(verbose)
				 {
					 report(key + ": TINE entry address " + raddr.toString() + " does not match DOOCS address " + dh.addr.toString());
				 }
				 return false;
			 }
		 }
		 catch (Exception x)
		 {
			 if(verbose)
			 {
				report(key + ": " + x.getMessage()); 
			 }
			 return false;
		 }
		 // A non-numeric port in the ENS entry throws NumberFormatException out of this method,
		 // because it lies outside the try.
		 if(Integer.parseInt(n[1].name) != dh.portOffset)
		 {
			 if(verbose)
			 {
				 report(key + ": TINE port " + n[1].name + " does not match desired port " + dh.portOffset);
			 }
			 return false;
		 }
		 report("server /" + context + "/" + srv + " is a valid entry (no action necessary)");
		 return true;
	}
	
	/**
	 * Sends REMOVE with the FEC name to the ENS under CFG_USER; completion 39 is mapped to 0. When
	 * nothing is sent it returns 0xa4.
	 */
	public static int removeDoocsFecFromENS(String fec)
	{
		int cc = 0xa4;
		TLink lnk = null;
		TLinkFactory tf = TLinkFactory.getInstance();
		String usr = tf.getUserName();
		tf.setUserName(CFG_USER);
		report("REMOVE FEC " + fec + " from the TINE ENS");
		if((reportOnly == false) || (testEns == true))
		{
			lnk = new TLink("/SITE/ENS"+"/#1", "REMOVE", null, new TDataType(fec), (short) 2);
			cc = lnk.executeAndClose();
		}	
		tf.setUserName(usr);
		if(cc == 39)
		{
			cc = 0;
		}
		return cc;
	}
	
	/**
	 * Removes the target name and, for group members, also "name.index". The first removal is held
	 * back when the ENS lists the name under the GENS FEC, so the group entry stays. cc holds the
	 * last REMOVE result, with 67 mapped to 0.
	 */
	public static int removeDoocsEntryFromENS(String context, String server, int groupIndex)
	{
		int cc = 0xa4;
		TLink lnk = null;
		TLinkFactory tf = TLinkFactory.getInstance();
		String usr = tf.getUserName();
		tf.setUserName(CFG_USER);
		String srv = getTargetServerName(server);
		report("REMOVE /" + context + "/" + srv + " from the TINE ENS");
		boolean keepgens = false;
		if(groupIndex > 0)
		{
			SrvAddr sa = TSrvEntry.getSrvAddrFromENS(srv, context);
			if(sa != null)
			{
				if((sa.fecName != null) && (sa.fecName.compareToIgnoreCase("GENS") == 0))
				{
					keepgens = true;
				}
			}
		}
		if((reportOnly == false) || (testEns == true))
		{
			if(keepgens == false)
			{
				lnk = new TLink("/SITE/ENS/"+context, "REMOVE", null, new TDataType(srv), (short) 2);
				cc = lnk.executeAndClose();
			}	
			else
			{
				report("REMOVE GENS entry blocked!");
			}
		}
		if(groupIndex > 0)
		{
			srv = srv + "." + groupIndex;
			report("REMOVE /" + context + "/" + srv + " from the TINE ENS");
			if((reportOnly == false) || (testEns == true))
			{
				lnk = new TLink("/SITE/ENS/"+context, "REMOVE", null, new TDataType(srv), (short) 2);
				cc = lnk.executeAndClose();
			}	
		}
		tf.setUserName(usr);
		if(cc == 67)
		{
			cc = 0;
		}
		return cc;
	}
	
	/**
	 * Exports the FEC and server as DCSEQM equipment, then, for group members, adds "name.index"
	 * to the group "name". Both ENS calls repeat every 500 ms for as long as they return 97.
	 */
	public static int addDoocsEntryToENS(String fec, String ip, int port, String context, String server, int groupIndex)
	{
		boolean isGrpMem = (groupIndex > 0) ? true : false;
		String srv = getTargetServerName(server);
		String grp = srv;
		if(isGrpMem)
		{
			srv = srv + "." + groupIndex;
		}
		TLinkFactory tf = TLinkFactory.getInstance();
		String usr = tf.getUserName();
		tf.setUserName(CFG_USER);
		SrvAddr sa = new SrvAddr(fec, ip, port, "DCSEQM", srv, context);
		FECInfo info = new FECInfo("UNIX", "Doocs Server", "somewhere", "uTCA", "4.6.0", "Geb55");
		int cc = 0xa4;
		report("ADD FEC " + fec + " and SERVER /" + context + "/" + srv + " to the TINE ENS");
		if((reportOnly == false) || (testEns == true))
		{
		  // retry while the ENS reports 97
		  while((cc = ENSTools.sendExportInformationToENS(sa, info)) == 97)
		  {
		    try
		    {
		    	Thread.sleep(500);
		    }
		    catch(Exception x)
		    {
		    }
		  }
		}	
		// In report-only mode the group step is still reported even though no export was sent and
		// cc is still 0xa4.
		if(((cc == 0) || (reportOnly == true)) && (isGrpMem == true))
		{
			report("ADD SERVER /" + context + "/" + srv + " to group " + grp + " with index " + groupIndex);
			if((reportOnly == false) || (testEns == true))
			{
				while((cc = ENSTools.addDeviceServerToGroup(context, srv, grp, null, groupIndex)) == 97)
				{
				    try
				    {
				    	Thread.sleep(500);
				    }
				    catch(Exception x)
				    {
				    }
				}
			}
		}
		tf.setUserName(usr);
		return cc;
	}
	
	/**
	 * Set from the -p=/-s= options and used to build every target ENS name; testEns makes ENS
	 * changes go out even in report-only mode.
	 */
	private static String tprefix = "";
	private static String tsuffix = "";
	private static boolean testEns = false;
	
	private static String optionsString = "options can contain '-r' (report only) and/or '-v' (verbose) and/or '-t' (tine debug on) and/or '-p=<prefix>' and/or '-s=<suffix>'";
	private static String usageString = "enabletine <doocs facility> <doocs device> -<options>\n\n\t" + optionsString;
	
	/**
	 * Needs at least facility and device; with fewer arguments it prints the usage text and
	 * returns without exiting explicitly.
	 */
	public static void main(String[] args)
	{
		if((args == null) || (args.length < 2))
		{
			report(usageString);
		}
		else
		{
			if(args.length > 2)
			{
				for(int k = 2; k < args.length; k++)
				{
					// Each argument that starts with "-" is lowercased and searched with contains,
					// so "-rv" sets both flags and "-d" turns on TINE debug level 2.
					if(args[k].startsWith("-"))
					{
						String opts = args[k].toLowerCase();
						if(opts.contains("-r"))
						{
							reportOnly = true;
						}
						if(opts.contains("-v"))
						{
							verbose = true;
						}
						if(opts.contains("-d"))
						{
							TLinkFactory.getInstance().setDebugLevel(2, false);
						}
						if(opts.contains("-s"))
						{
							// The value is cut from the original argument, so its case is kept; it
							// is used only when the argument holds exactly one '='.
							String[] parts = args[k].split("=");
							if((parts != null) && (parts.length == 2))
							{
								tsuffix = parts[1];
							}
							report("checking for applied suffix: "+tsuffix);							
						}
						if(opts.contains("-p"))
						{
							String[] parts = args[k].split("=");
							if((parts != null) && (parts.length == 2))
							{
								tprefix = parts[1];
							}
							report("checking for applied prefix: "+tprefix);							
						}
					}
				}
			}
			report("enable /" + args[0] + "/" + args[1]);
			new EqCall(false);
			enableTine(args[0], args[1]);
			report("finished!");
			// Exits with status 0 whatever enableTine returned.
			System.exit(0);
		}
	}
}
