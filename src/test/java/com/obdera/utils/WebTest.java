/*
 * Covers the web-layer helpers. AnchorFilter redirects GET requests whose query carries an anchor,
 * and passes every other request down the chain. CookieMng writes, deletes and reads cookies. The
 * stopPage tag is declared in the tag library descriptor. The filter helper runs a single request
 * through a new filter and a fresh mock chain.
 */
package com.obdera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.http.Cookie;
import javax.servlet.jsp.tagext.Tag;

import org.dom4j.Element;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class WebTest {

	/** the redirect that AnchorFilter sends, or "chain" when it passes the request down */
	private String filter(String method, String query) throws Exception {
		// The fixed path "/p" makes the redirect target show exactly what was cut from the query.
		MockHttpServletRequest request = new MockHttpServletRequest(method, "/p");
		request.setQueryString(query);
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		new AnchorFilter().doFilter(request, response, chain);
		// MockFilterChain records the request only when the filter passes it on, so a non-null
		// request means "chain"; otherwise the redirect URL is the result.
		return chain.getRequest() != null ? "chain" : response.getRedirectedUrl();
	}

	@Test
	public void anchorFilterCutsTheAnchor() throws Exception {
		// Either an encoded %23 or a literal # ends the query at whichever comes first. A query
		// without an anchor, a null query, and any POST all pass through unchanged.
		assertEquals("/p?a=1", filter("GET", "a=1%23x"));
		assertEquals("/p?a=1", filter("GET", "a=1#x"));
		assertEquals("/p?a=1", filter("GET", "a=1#x%23y"));
		assertEquals("/p?a=1", filter("GET", "a=1%23x#y"));
		assertEquals("chain", filter("GET", "a=1"));
		assertEquals("chain", filter("GET", null));
		assertEquals("chain", filter("POST", "a=1%23x"));
	}

	@Test
	public void cookies() {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The cookies come back in call order: a, b, c, then the deleting cookie for a. The
		// two-argument form sets path "/", max age validAge and no domain; an empty domain is
		// likewise left unset.
		CookieMng.addCookie(response, "a", "1");
		CookieMng.addCookie(response, "b", "2", "obdera.com");
		CookieMng.addCookie(response, "c", "3", "");
		CookieMng.delCookie(response, "a");
		Cookie[] cookies = response.getCookies();
		assertEquals("/", cookies[0].getPath());
		assertEquals(CookieMng.validAge, cookies[0].getMaxAge());
		assertNull(cookies[0].getDomain());
		assertEquals("obdera.com", cookies[1].getDomain());
		assertNull(cookies[2].getDomain());
		assertEquals("a", cookies[3].getName());
		assertEquals("/", cookies[3].getPath());
		assertEquals(0, cookies[3].getMaxAge());

		MockHttpServletRequest request = new MockHttpServletRequest();
		// "a%20b" is decoded to "a b". A "+" value gives null, while an absent cookie, or a
		// request with no cookies at all, gives "".
		request.setCookies(new Cookie("u", "a%20b"), new Cookie("blank", "+"));
		assertEquals("a b", CookieMng.getCookie(request, "u"));
		assertNull(CookieMng.getCookie(request, "blank"));
		assertEquals("", CookieMng.getCookie(request, "absent"));
		assertEquals("", CookieMng.getCookie(new MockHttpServletRequest(), "u"));
	}

	@Test
	public void stopPageTagEndsThePage() throws Exception {
		// Reads the descriptor from the classpath as UTF-8 and parses it with XMLUtil. The first
		// tag's class is then loaded by reflection, and its doEndTag must return SKIP_PAGE so the
		// rest of the page is not evaluated.
		String tld = new String(Files.readAllBytes(Paths.get(getClass().getResource("/META-INF/obdera.tld").toURI())), "UTF-8");
		Element taglib = XMLUtil.getDocByXmlString(tld).getRootElement();
		assertEquals("http://obdera.com/tags", taglib.elementText("uri"));
		Element tag = taglib.element("tag");
		assertEquals("stopPage", tag.elementText("name"));
		Tag stopPage = (Tag) Class.forName(tag.elementText("tag-class")).newInstance();
		assertEquals(Tag.SKIP_PAGE, stopPage.doEndTag());
	}
}
