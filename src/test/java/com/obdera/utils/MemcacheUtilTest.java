/*
 * Runs MemcacheUtil against a live cache server. Stored keys outlive each test and each run, so
 * every test writes or removes a key before it reads it.
 */
package com.obdera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** needs memcached on localhost:11211, as .ci/run starts it */
public class MemcacheUtilTest {

	/**
	 * Clearing the property after every test stops the application name set in one test from
	 * affecting the next.
	 */
	@After
	public void clearAppName() {
		System.clearProperty("memcached.appName");
	}

	@Test
	public void putGetRemoveIncr() {
		MemcacheUtil.putObject("k1", 0, "v1");
		assertEquals("v1", MemcacheUtil.getObject("k1"));
		MemcacheUtil.removeObject("k1");
		assertNull(MemcacheUtil.getObject("k1"));

		// Removing the key first makes the counter start fresh: the first incr creates it at 0,
		// the next adds 1, and incr by 5 gives 6.
		MemcacheUtil.removeObject("n");
		assertEquals(Long.valueOf(0), MemcacheUtil.incr("n"));
		assertEquals(Long.valueOf(1), MemcacheUtil.incr("n"));
		assertEquals(Long.valueOf(6), MemcacheUtil.incr("n", 5));
	}

	@Test
	public void getsAnswersUnderTheCallersKeys() {
		MemcacheUtil.putObject("k3", 0, "v3");
		List<String> keys = Arrays.asList("k3", "absent");
		assertEquals(Collections.singletonMap("k3", "v3"), MemcacheUtil.gets(keys));
		// The caller's key list is left unchanged by gets.
		assertEquals(Arrays.asList("k3", "absent"), keys);

		// Once an application name is set, the same plain key reads the value written under that
		// name, and the result is still keyed by "k3".
		System.setProperty("memcached.appName", "shop");
		MemcacheUtil.putObject("k3", 0, "shop3");
		assertEquals(Collections.singletonMap("k3", "shop3"), MemcacheUtil.gets(Arrays.asList("k3", "absent")));
	}
}
