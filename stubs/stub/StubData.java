package stub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in data: reads one plain data file of stubs/, a line an entry:
 * FACILITY/DEVICE/LOCATION/PROPERTY TYPE VALUE..., '#' starts a comment.
 * A history (type HIST) gives its points as age_in_seconds:value.
 */
public class StubData {

	public static List<String[]> read(String name) {
		List<String[]> lines = new ArrayList<String[]>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(StubData.class.getResourceAsStream("/" + name)))) {
			String s;
			while ((s = r.readLine()) != null) {
				s = s.trim();
				if (!s.isEmpty() && !s.startsWith("#")) {
					lines.add(s.split("\\s+"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + name, e);
		}
		return lines;
	}

	// the value text of a line: all after the type
	public static String text(String[] line) {
		StringBuilder sb = new StringBuilder();
		for (int i = 2; i < line.length; i++) {
			sb.append(i > 2 ? " " : "").append(line[i]);
		}
		return sb.toString();
	}

	// a history point's time from its age
	public static int time(String point, int now) {
		return now - Integer.parseInt(point.split(":")[0]);
	}

	public static float value(String point) {
		return Float.parseFloat(point.split(":")[1]);
	}
}
