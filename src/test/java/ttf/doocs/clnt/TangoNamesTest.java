/*
 * Checks that EqCall.names on a tango address lists one level per "*": the devices of a domain, a
 * device's members as locations, and its attributes as properties.
 */
package ttf.doocs.clnt;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

// EqCall.names on tango: addresses, against the TANGO database of services/start.sh
public class TangoNamesTest {

	/**
	 * Fails with the returned text as message when names reports an error; otherwise it collects
	 * each string element.
	 */
	private static List<String> names(String adr) {
		EqData d = new EqCall().names(new EqAdr(adr));
		assertEquals(d.get_string(), 0, d.error());
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < d.array_length(); i++) {
			l.add(d.get_string_arg(i));
		}
		return l;
	}

	@Test
	public void devicesOfADomainOnceEach() {
		List<String> l = names("tango://localhost:10000/sys/*/*/*");
		// Counted, so each of these devices must appear exactly once.
		assertEquals(l.toString(), 1, l.stream().filter(s -> s.equals("tg_test")).count());
		assertEquals(l.toString(), 1, l.stream().filter(s -> s.equals("database")).count());
	}

	@Test
	public void locationsOfADevice() {
		assertEquals("[1]", names("tango://localhost:10000/sys/tg_test/*/*").toString());
	}

	@Test
	public void attributesAreTheProperties() {
		List<String> l = names("tango://localhost:10000/sys/tg_test/1/*");
		assertEquals("ampli", l.get(0));
		assertEquals(true, l.contains("double_scalar"));
	}

	@Test
	public void addressWithoutStarGivesTheError() {
		EqData d = new EqCall().names(new EqAdr("tango://localhost:10000/sys/tg_test/1/ampli"));
		// An address without any "*" gives error 101 and this text.
		assertEquals(101, d.error());
		assertEquals("TANGO names: No * in address", d.get_string());
	}
}
