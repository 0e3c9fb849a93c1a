/*
 * Tests ParameterUtil and the two RequestParamInterface adapters, which read typed values from
 * request parameters, plain maps, session and page attributes, JSON text and a session-backed
 * cache. Each test builds its own Spring servlet mocks, so no state is shared between tests.
 * Missing or unparsable input mostly gives null; getInteger2 instead falls back to 0, and a
 * missing map key read as a string gives "".
 */
package com.obdera.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obdera.adapter.MapParamAdapter;
import com.obdera.adapter.RequestParamAdapter;
import com.obdera.adapter.RequestParamInterface;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;

public class ParameterUtilTest {

	/**
	 * The fields are package-private with no accessors, and the JSON round trip must still fill
	 * both of them.
	 */
	public static class Item {
		String name;
		int count;
	}

	@Test
	public void requestParameters() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("n", "12");
		request.addParameter("x", "x");
		// "ns" carries two values. getIntegers converts each one separately, so the non-number
		// leaves a null slot instead of failing the whole array.
		request.addParameter("ns", "1", "x");
		RequestParamInterface params = new RequestParamAdapter(request);
		assertEquals("12", params.getString("n"));
		assertEquals(Integer.valueOf(12), params.getInteger("n"));
		assertEquals(Byte.valueOf((byte) 12), params.getByte("n"));
		assertNull(params.getInteger("x"));
		assertNull(params.getByte("x"));
		assertNull(params.getInteger("missing"));
		assertNull(params.getByte("missing"));
		// Unlike getInteger, getInteger2 returns 0 for a missing parameter.
		assertEquals(Integer.valueOf(0), ParameterUtil.getInteger2("missing", request));
		assertEquals(Integer.valueOf(12), ParameterUtil.getInteger2("n", request));
		assertArrayEquals(new Integer[] { 1, null }, ParameterUtil.getIntegers("ns", request));
		assertNull(ParameterUtil.getIntegers("missing", request));
		// The literal text "null" is treated as no value.
		assertNull(ParameterUtil.str2Integer("null"));
	}

	@Test
	public void mapParameters() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("s", "12");
		// An empty string is stored so it can be told apart from a missing key: getString on a
		// missing key gives "", while getIntegerFromStr on "" gives null.
		map.put("e", "");
		map.put("i", 7);
		map.put("b", (byte) 3);
		RequestParamInterface params = new MapParamAdapter(map);
		assertEquals("", params.getString("missing"));
		assertEquals(Integer.valueOf(12), params.getIntegerFromStr("s"));
		assertNull(params.getIntegerFromStr("e"));
		// getInteger returns the stored Integer 7 as-is, without parsing.
		assertEquals(Integer.valueOf(7), params.getInteger("i"));
		assertNull(params.getInteger("missing"));
		assertEquals(Byte.valueOf((byte) 3), params.getByte("b"));
	}

	@Test
	public void sessionAndJspContextAttributes() {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("s", "v");
		assertEquals("v", ParameterUtil.getParameter("s", session));
		assertEquals("v", ParameterUtil.getObject("s", session));
		assertNull(ParameterUtil.getParameter("missing", session));

		MockPageContext page = new MockPageContext();
		page.setAttribute("s", "v");
		page.setAttribute("n", 12);
		assertEquals("v", ParameterUtil.getParameter("s", page));
		assertEquals(Integer.valueOf(12), ParameterUtil.getObject("n", page));
		assertEquals(Integer.valueOf(12), ParameterUtil.getInteger("n", page));
		assertNull(ParameterUtil.getObject("missing", page));
		assertNull(ParameterUtil.getInteger("missing", page));
	}

	@Test
	public void jsonValues() {
		Item item = new Item();
		item.name = "pen";
		item.count = 2;
		// Both serializers must produce the same text for this bean. That text is then sent back
		// as a request parameter and parsed into a new Item.
		String json = ParameterUtil.object2JsonStr(item);
		assertEquals(json, ParameterUtil.object2JsonStr2(item));
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("item", json);
		Item back = ParameterUtil.getJsonObject("item", Item.class, request);
		assertEquals("pen", back.name);
		assertEquals(2, back.count);
		// The Type overload must give the same result as the Class overload.
		Item byType = ParameterUtil.getJsonObject("item", (Type) Item.class, request);
		assertEquals("pen", byType.name);
		// Without a target type, the JSON is parsed into a map from field names to values.
		Map<String, Object> map = ParameterUtil.jsonStr2Object(json);
		assertEquals("pen", map.get("name"));

		assertNull(ParameterUtil.object2JsonStr(null));
		assertNull(ParameterUtil.getJsonObject("missing", Item.class, request));
		// A blank string, or JSON cut off mid-value, gives null from every overload rather than an
		// exception.
		assertNull(ParameterUtil.jsonStr2Object(" ", (Type) Item.class));
		assertNull(ParameterUtil.jsonStr2Object("{\"count\":", Item.class));
		assertNull(ParameterUtil.jsonStr2Object("{\"count\":", (Type) Item.class));
		assertNull(ParameterUtil.jsonStr2Object("{\"count\":"));
	}

	@Test
	public void cachedObjects() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("will_session_cartA", "stored");
		request.addParameter("cartStr", "{\"n\":\"1\"}");
		// Without the isStorageSupport flag, getCache returns the session attribute named
		// "will_session_" + name + suffix; here "cart" and "A" give "will_session_cartA".
		assertEquals("stored", ParameterUtil.getCache("cart", "A", request));

		// With the flag set to "Y", getCache instead parses the request parameter name + "Str"
		// ("cartStr") as JSON into a map.
		request.getSession().setAttribute("isStorageSupport", "Y");
		Map<String, Object> cart = ParameterUtil.getCache("cart", "A", request);
		assertEquals(Collections.singletonMap("n", "1"), cart);
	}

	@Test
	public void smallConversions() {
		// Uses form encoding: a space becomes "+" and "&" becomes "%26". A null input gives "".
		assertEquals("a+b%26c", ParameterUtil.encodeParam("a b&c"));
		assertEquals("", ParameterUtil.encodeParam(null));
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("n", 1);
		// Null-valued entries are dropped, and the other values are turned into strings, so 1
		// becomes "1".
		info.put("z", null);
		assertEquals(Collections.singletonMap("n", "1"), ParameterUtil.transferToStringMap(info));
	}
}
