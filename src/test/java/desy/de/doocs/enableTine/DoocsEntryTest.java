/*
 * Checks that enabling TINE on a DOOCS server writes its SVR settings and its TINE ENS entry,
 * leaves a valid entry alone, numbers the members of a group and answers an unknown server with a
 * nonzero code. Settings are read back through EqCall and ENS entries through TineServers. Values
 * a test writes stay in the shared EqServer for the tests after it.
 */
package desy.de.doocs.enableTine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import de.desy.tine.types.NAME64I;
import stub.TineServers;
import ttf.doocs.clnt.EqAdr;
import ttf.doocs.clnt.EqCall;
import ttf.doocs.clnt.EqData;
import ttf.doocs.clnt.Servers;

// enabletine against the stand-in device server and the TINE ENS of the TINE stand-in
public class DoocsEntryTest {

	private static final String FAC = "TEST.DOOCS";

	@BeforeClass
	public static void startServer() throws Exception {
		Servers.start();
		// the slapd of services/start.sh
		DoocsEntry.EnsHost = "localhost";
	}

	/**
	 * setting("MAGNETSERVER", "localhost._SVR", "TINERUN") reads
	 * TEST.DOOCS/MAGNETSERVER/localhost._SVR/SVR.TINERUN as text.
	 */
	private static String setting(String dev, String loc, String prop) {
		return new EqCall().get(new EqAdr(FAC + "/" + dev + "/" + loc + "/SVR." + prop), new EqData()).get_string();
	}

	/**
	 * Joins TINERUN, TINE_FEC and TINE_LOG with spaces, so an empty TINE_FEC shows as two spaces,
	 * as in "1  0".
	 */
	private static String settings(String dev, String loc) {
		return setting(dev, loc, "TINERUN") + " " + setting(dev, loc, "TINE_FEC") + " " + setting(dev, loc, "TINE_LOG");
	}

	private static void reportOnly(boolean on) throws Exception {
		// The field is private and static, hence the reflection and the null target in set.
		Field f = DoocsEntry.class.getDeclaredField("reportOnly");
		f.setAccessible(true);
		f.set(null, on);
	}

	@Test
	public void enablesASingleServerAndReplacesItsEnsEntry() throws Exception {
		String before = settings("MAGNETSERVER", "localhost._SVR");
		String[] ens = TineServers.ensEntry(FAC, "MAGNETSERVER").clone();
		reportOnly(true);
		// Resetting in finally keeps report-only mode from staying on for later tests if the call
		// throws.
		try {
			DoocsEntry.enableTine(FAC, "MAGNETSERVER");
		} finally {
			reportOnly(false);
		}
		assertEquals(before, settings("MAGNETSERVER", "localhost._SVR"));
		assertArrayEquals(ens, TineServers.ensEntry(FAC, "MAGNETSERVER"));

		// Without report-only, the same call writes TINERUN 1, the FEC name and TINE_LOG 1. The
		// ENS entry then holds IP, port offset, FEC and equipment module.
		assertEquals(0, DoocsEntry.enableTine(FAC, "MAGNETSERVER"));
		assertEquals("1 MAGNETSERVER 1", settings("MAGNETSERVER", "localhost._SVR"));
		assertArrayEquals(new String[] { "127.0.0.1", "1", "MAGNETSERVER", "DCSEQM" }, TineServers.ensEntry(FAC, "MAGNETSERVER"));
	}

	@Test
	public void validEntryIsLeftAlone() {
		String[] ens = TineServers.ensEntry(FAC, "VACUUMSERVER").clone();
		assertEquals(0, DoocsEntry.enableTine(FAC, "VACUUMSERVER"));
		assertEquals("1  0", settings("VACUUMSERVER", "localhost._SVR"));
		assertArrayEquals(ens, TineServers.ensEntry(FAC, "VACUUMSERVER"));
	}

	@Test
	public void groupMembersGetTheirIndexAndTheGroupIsReexported() {
		assertNull(TineServers.ensEntry(FAC, "GROUPSERVER"));
		DoocsEntry.enableTine(FAC, "GROUPSERVER");
		assertEquals("1", setting("GROUPSERVER", "srv1._SVR", "TINE_GROUP"));
		assertEquals("2", setting("GROUPSERVER", "srv2._SVR", "TINE_GROUP"));
		// Member 2 is exported as GROUPSERVER.2 with FEC name GROUPSERVER_2, the dot turned into
		// an underscore.
		assertEquals("GROUPSERVER_2", TineServers.ensEntry(FAC, "GROUPSERVER.2")[2]);
		assertEquals("GENS", TineServers.ensEntry(FAC, "GROUPSERVER")[2]);
	}

	@Test
	public void deviceWithoutServerLocations() {
		assertEquals(0x43, DoocsEntry.enableTine(FAC, "NOSUCHSERVER"));
		assertEquals(0, DoocsEntry.enableTine(FAC, "SINGENERATOR"));
	}

	@Test
	public void serverLocationsFromLdapWithDividedIndices() {
		NAME64I[] n = DoocsEntry.getSrvLocations(FAC, "GROUPSERVER");
		assertEquals(2, n.length);
		assertEquals("srv1._SVR 1", n[0].getName() + " " + n[0].ival);
		assertEquals("srv2._SVR 2", n[1].getName() + " " + n[1].ival);
	}
}
