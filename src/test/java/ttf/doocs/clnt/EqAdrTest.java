/*
 * Checks how EqAdr splits an address into protocol, host, facility, device, location and property.
 * It also checks that show_adr and toString write it back, how merge combines two addresses, and
 * what isValidAdr rejects.
 */
package ttf.doocs.clnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EqAdrTest {

	/**
	 * Empty fields show as nothing between bars, so "||F|.Dadd||" means only facility and device
	 * are set.
	 */
	private static String fields(EqAdr a) {
		return a.protocol() + "|" + a.host() + "|" + a.facility() + "|" + a.device() + "|" + a.location() + "|" + a.property();
	}

	@Test
	public void parsesTheAddressForms() {
		// One slash after the protocol still marks a host, ":123" alone becomes the host,
		// "///.pAdd" fills only the property, and an epics address puts the record name in the
		// facility.
		String[][] rows = {
				{ "tango://host.example:123435/TEST/LxSineGen/SineGen0/Sine", "tango|host.example:123435|TEST|LxSineGen|SineGen0|Sine" },
				{ "tango:/host:123/TEST/LxSineGen/SineGen0/Sine", "tango|host:123|TEST|LxSineGen|SineGen0|Sine" },
				{ ":123/TEST/LxSineGen/SineGen0/Sine", "|:123|TEST|LxSineGen|SineGen0|Sine" },
				{ "://host.example/TEST/LxSineGen/SineGen0/Sine", "|host.example|TEST|LxSineGen|SineGen0|Sine" },
				{ "//host.example/TEST/LxSineGen/SineGen0/Sine", "|host.example|TEST|LxSineGen|SineGen0|Sine" },
				{ "///.pAdd", "|||||.pAdd" },
				{ "//L/", "||||L|" },
				{ "F/.Dadd//", "||F|.Dadd||" },
				{ "protocol://cpu.in.org:435///.locADD/", "protocol|cpu.in.org:435|||.locADD|" },
				{ "epics://203.0.113.10/TM1SLP304_ai", "epics|203.0.113.10|TM1SLP304_ai|||" },
				{ "epics:/TM1SLP304_ai", "epics||TM1SLP304_ai|||" } };
		for (String[] r : rows) {
			assertEquals(r[0], r[1], fields(new EqAdr(r[0])));
		}
	}

	@Test
	public void showAdrParsesBackToTheSameFields() {
		for (String s : new String[] { "tango://h:1/F/D/L/P", "tango:/F/D/L/P", "//h/F/D/L/P", "F/D/L/P" }) {
			EqAdr a = new EqAdr(s);
			// Compares parsed fields rather than text, so only their meaning must survive the
			// round trip.
			assertEquals(fields(a), fields(new EqAdr(a.show_adr())));
		}
		assertEquals("tango://h:1/F/D/L/P", new EqAdr("tango://h:1/F/D/L/P").toString());
	}

	@Test
	public void mergeReplacesKeepsAndAppends() {
		EqAdr a = new EqAdr();
		a.set_adr("tango://host.example:1/TEST/LxSineGen/SineGen0/Sine");
		// Fields starting with a dot are appended, other non-empty fields replace, and empty ones
		// keep the old value. Here "///.pAdd" turns Sine into Sine.pAdd; the next merge replaces
		// protocol and host and appends .locADD to the location.
		a.merge("///.pAdd");
		assertEquals("tango|host.example:1|TEST|LxSineGen|SineGen0|Sine.pAdd", fields(a));
		a.merge("protocol://cpu.in.org:435///.locADD/");
		assertEquals("protocol|cpu.in.org:435|TEST|LxSineGen|SineGen0.locADD|Sine.pAdd", fields(a));
		a.merge("F/.Dadd//");
		assertEquals("protocol|cpu.in.org:435|F|LxSineGen.Dadd|SineGen0.locADD|Sine.pAdd", fields(a));
		// adr sets the whole address anew, so protocol and host become empty.
		a.adr("X/Y/Z/W");
		assertEquals("||X|Y|Z|W", fields(a));
	}

	@Test
	public void isValidAdrChecksEmptySpaceAndPort() {
		assertFalse(EqAdr.isValidAdr(""));
		// A space, an empty text, port 123435 and port 0 are rejected; port 65535 and an address
		// without host pass.
		assertFalse(EqAdr.isValidAdr("F/D /L/P"));
		assertFalse(EqAdr.isValidAdr("tango://host.example:123435/TEST/LxSineGen/SineGen0/Sine"));
		assertFalse(EqAdr.isValidAdr("tango://host.example:0/TEST/LxSineGen/SineGen0/Sine"));
		assertTrue(EqAdr.isValidAdr("tango://host.example:65535/TEST/LxSineGen/SineGen0/Sine"));
		assertTrue(EqAdr.isValidAdr(":123/TEST/LxSineGen/SineGen0/Sine"));
		assertTrue(EqAdr.isValidAdr("TEST/LxSineGen/SineGen0/Sine"));
	}
}
