/*
 * Checks how EqData.set grows an array and changes its type.
 */
package ttf.doocs.clnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EqDataTest {

	@Test
	public void setAtIndexGrowsTheArray() {
		EqData d = new EqData();
		d.allocate_array(EqData.DATA_A_INT, 2, 0);
		d.set(1, 1);
		d.set(5, 0);
		assertEquals(2, d.array_length());
		assertEquals("5 1", d.get_string());
		dII v = new dII();
		v.i1_data = 3;
		v.i2_data = 4;
		// Setting a dII at index 2 retypes the data to A_II with three elements. Element 0 then
		// reads "0 0", so the earlier ints are not kept.
		d.set(v, 2);
		assertEquals(EqData.DATA_A_II, d.type());
		assertEquals(3, d.length());
		assertEquals(4, d.get_ii(2).i2_data);
		assertEquals("0 0", d.get_string(0));
		assertNull(d.get_tds(0));
	}
}
