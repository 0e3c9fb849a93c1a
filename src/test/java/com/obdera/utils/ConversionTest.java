/*
 * Exercises the conversion helpers: beans and maps to and from MongoDB DBObjects, values to JSON
 * text through EntityToJson, delimited strings to Integer arrays and lists, servlet parameter maps
 * to single values, and XML files or strings to dom4j documents. Each test builds its own inputs,
 * so no state is shared between tests. The only shared resources are the temporary folder and
 * System.out, which jsonLib swaps and then restores.
 */
package com.obdera.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mongodb.DBObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;

public class ConversionTest {

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so the XML files written in
	 * xmlLoading never outlive that test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The fields have no accessors, so the round trip below passes only if the converter reads and
	 * writes fields directly.
	 */
	public static class Line {
		String sku;
		Date shipped;
	}

	/**
	 * Mixes a Date, a list of nested beans, a map and a list of strings, so a single round trip
	 * covers each kind of nesting.
	 */
	public static class Order {
		Date created;
		List<Line> lines;
		Map<String, Object> extra;
		List<String> tags;
	}

	/**
	 * Has a getter but no field, so the expected JSON {"name":"pen"} can only come from the
	 * getter.
	 */
	public static class Pen {
		public String getName() {
			return "pen";
		}
	}

	@Test
	public void beansAndMapsToDBObjects() {
		// A fixed instant in milliseconds, so the equality checks compare exact Date values on
		// both sides of each conversion.
		Date date = new Date(1700000000000L);
		Line line = new Line();
		line.sku = "A1";
		line.shipped = date;
		Order order = new Order();
		order.created = date;
		order.lines = Arrays.asList(line);
		order.extra = Collections.<String, Object>singletonMap("note", "x");
		order.tags = Arrays.asList("red");

		// The nested Line becomes a DBObject inside a List, while both Dates stay Date objects, as
		// the next asserts check.
		DBObject dbObject = DBObjectUtil.bean2DBObject(order);
		assertEquals(date, dbObject.get("created"));
		DBObject dbLine = (DBObject) ((List) dbObject.get("lines")).get(0);
		assertEquals(date, dbLine.get("shipped"));
		assertEquals("x", ((DBObject) dbObject.get("extra")).get("note"));
		Order back = DBObjectUtil.dbObject2Bean(dbObject, Order.class);
		assertEquals(date, back.created);
		assertEquals("A1", back.lines.get(0).sku);
		assertEquals(date, back.lines.get(0).shipped);
		assertEquals("x", back.extra.get("note"));
		// The tags are compared as a whole list, so plain strings must come back equal and in
		// order.
		assertEquals(order.tags, back.tags);
		// A null bean gives an empty DBObject rather than null.
		assertTrue(DBObjectUtil.bean2DBObject(null).keySet().isEmpty());

		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("when", date);
		map.put("lines", Arrays.asList(line));
		DBObject dbMap = DBObjectUtil.map2DBObject(map);
		assertEquals(date, dbMap.get("when"));
		assertEquals(date, ((DBObject) ((List) dbMap.get("lines")).get(0)).get("shipped"));
		// The list forms convert each element the same way as the single-object calls, so Dates
		// inside the nested bean survive here too.
		assertEquals(date, ((DBObject) DBObjectUtil.beanList2DBObjectList(Arrays.asList(line)).get(0)).get("shipped"));
		assertEquals(date, ((DBObject) DBObjectUtil.mapList2DBObjectList(Arrays.<Map>asList(map)).get(0)).get("when"));
	}

	@Test
	public void jsonLib() {
		assertEquals("[1,\"a\"]", EntityToJson.ListToJson(Arrays.<Object>asList(1, "a")));
		assertEquals("[\"x\",\"y\"]", EntityToJson.ArrayToJson(new String[] { "x", "y" }));
		assertEquals("{\"k\":\"v\"}", EntityToJson.MapToJson(Collections.<Object, Object>singletonMap("k", "v")));
		assertEquals("{\"name\":\"pen\"}", EntityToJson.BeanToJson(new Pen()));
		// Repeated child names become a JSON array, and distinct names become an object keyed by
		// name. In both cases the root element's name does not appear in the output.
		assertEquals("[\"1\",\"2\"]", EntityToJson.XmlToJson("<a><b>1</b><b>2</b></a>"));
		assertEquals("{\"b\":\"1\",\"c\":\"2\"}", EntityToJson.XmlToJson("<a><b>1</b><c>2</c></a>"));

		// EntityToJson.main prints its result, so stdout is captured in a buffer. The finally
		// block restores System.out even if main throws, so later output still reaches the
		// console.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			EntityToJson.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String function = "function(i,j){ return matrix[i][j]; }";
		// Expects two rows, each holding the function text verbatim and unquoted: a function value
		// is emitted as raw code, not as a JSON string.
		assertEquals("[[" + function + "],[" + function + "]]", printed.toString().trim());
	}

	@Test
	public void integerLists() {
		// The commas still split the input even when a space is passed as the separator. A blank
		// input, or any non-number, makes the whole result null rather than a partial array.
		assertArrayEquals(new Integer[] { 1, 2, 3 }, IntegerUtil.string2IntegerArr("1,2,3", " "));
		assertArrayEquals(new Integer[] { 1, 2 }, IntegerUtil.string2IntegerArr("1;2", ";"));
		assertNull(IntegerUtil.string2IntegerArr(" ", ","));
		assertNull(IntegerUtil.string2IntegerArr("1,x", ","));
		// With a null separator the input is split on commas.
		assertEquals(Arrays.asList(1, 2, 3), ListUtil.string2IntegerList("1,2,3", null));
		assertEquals(Arrays.asList(1, 2), ListUtil.string2IntegerList("1;2", ";"));
		assertNull(ListUtil.string2IntegerList("", ","));
		assertNull(ListUtil.string2IntegerList("1,x", ","));
	}

	@Test
	public void requestParameterMaps() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("a", "1", "2");
		request.addParameter("b", new String[0]);
		// Parameter "a" has the values 1 and 2, and only the last one, "2", is kept; the empty
		// value array of "b" becomes "".
		Map converted = MapUtil.mapConvert(request.getParameterMap());
		assertEquals("2", converted.get("a"));
		assertEquals("", converted.get("b"));
		// Each entry becomes a two-element {name, value} array, in the order the parameters were
		// added: a, then b.
		List list = MapUtil.mapToList(request.getParameterMap());
		assertArrayEquals(new String[] { "a", "2" }, (String[]) list.get(0));
		assertArrayEquals(new String[] { "b", "" }, (String[]) list.get(1));
		assertNull(MapUtil.mapConvert(null));
		assertNull(MapUtil.mapToList(null));
	}

	@Test
	public void xmlLoading() throws Exception {
		File dir = new File(tmp.getRoot(), "made/here");
		// The directory does not exist yet; the missing file gives null, yet the call creates the
		// directory, as the next assert checks.
		assertNull(XMLUtil.getDocByPath(dir.getPath(), "16.xml"));
		assertTrue(dir.isDirectory());
		// The Chinese text is written as UTF-8 bytes, so reading it back checks that the loader
		// decodes UTF-8.
		Files.write(new File(dir, "16.xml").toPath(),
				"<PAPERVIEW><paperViewName>试卷</paperViewName></PAPERVIEW>".getBytes("UTF-8"));
		List nodes = XMLUtil.getList(dir.getPath(), "16.xml", "PAPERVIEW/paperViewName");
		assertEquals("试卷", ((Element) nodes.get(0)).getText());
		assertEquals("b", XMLUtil.getDocByXmlString("<a><b/></a>").getRootElement().element("b").getName());
		// Malformed XML gives null instead of throwing.
		assertNull(XMLUtil.getDocByXmlString("<a><b></a>"));
	}
}
