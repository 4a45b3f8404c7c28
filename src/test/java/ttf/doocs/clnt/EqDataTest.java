package ttf.doocs.clnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.acplt.oncrpc.XdrBufferDecodingStream;
import org.acplt.oncrpc.XdrBufferEncodingStream;
import org.junit.Test;

public class EqDataTest {

	@Test
	public void scalarsHaveLengthOneAndNoArrayLength() {
		EqData d = new EqData();
		d.set(42);
		assertEquals(EqData.DATA_INT, d.type());
		assertEquals("INT", d.type_string());
		assertEquals(1, d.length());
		assertEquals(0, d.array_length());
		assertEquals(42, d.get_int());
		assertEquals("42", d.get_string());
		d.set(2.5f);
		assertEquals(2.5f, d.get_float(), 0);
		assertEquals(2, d.get_int());
		d.set_xml("<a/>");
		assertEquals(EqData.DATA_XML, d.type());
		assertEquals("<a/>", d.get_string_arg());
		d.init();
		assertEquals(0, d.length());
		assertEquals("", d.get_string());
	}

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
		d.set(v, 2);
		assertEquals(EqData.DATA_A_II, d.type());
		assertEquals(3, d.length());
		assertEquals(4, d.get_ii(2).i2_data);
		assertEquals("0 0", d.get_string(0));
		assertNull(d.get_tds(0));
	}

	@Test
	public void ustrElementsGiveStringArgAndFloat() {
		EqData d = new EqData();
		d.set(7, 1.5f, 2f, new time_t(86400), "7DBC2", 1);
		assertEquals(2, d.array_length());
		assertEquals("", d.get_string_arg(0));
		assertEquals("7DBC2", d.get_string_arg(1));
		assertEquals(1.5f, d.get_float(1), 0);
		assertEquals("02.01.1970", d.get_time_string(1).substring(0, 10));
		assertEquals("7DBC2", new String(d.get_ustr(1).str_data));
	}

	@Test
	public void errorTextIsTheString() {
		EqData d = new EqData();
		d.set(1);
		d.error(103, "unknown address");
		assertEquals(103, d.error());
		assertEquals("unknown address", d.get_string());
		assertEquals("unknown address", d.get_string_arg());
	}

	@Test
	public void historyRequestIsTTII() {
		EqData d = new EqData();
		d.set(new time_t(100), new time_t(200), 0, 0);
		assertEquals(EqData.DATA_TTII, d.type());
		assertEquals("100 200 0 0", d.get_string());
	}

	@Test
	public void blockRoundTripsThroughEnsNameParam() throws Exception {
		EqData d = new EqData();
		d.set(3, 0.5f, 0f, new time_t(10), "loc", 1);
		ens_name_param p = new ens_name_param();
		p.eq_name = new EqNameString("F/D/L/P");
		p.eq_data = d.get_Block();
		XdrBufferEncodingStream enc = new XdrBufferEncodingStream(1024);
		enc.beginEncoding(null, 0);
		p.xdrEncode(enc);
		enc.endEncoding();
		XdrBufferDecodingStream dec = new XdrBufferDecodingStream(enc.getXdrData(), enc.getXdrLength());
		dec.beginDecoding();
		ens_name_param q = new ens_name_param(dec);
		EqData e = new EqData(q.eq_data);
		assertEquals("F/D/L/P", new String(q.eq_name.name));
		assertEquals(EqData.DATA_A_USTR, e.type());
		assertEquals(d.get_string(), e.get_string());
		assertEquals("loc", e.get_string_arg(1));
	}
}
