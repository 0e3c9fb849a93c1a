/*
 * Stand-in for MemcachedClientHandler of the unpublished rad3 framework: only the two members that
 * com.obdera.utils.MemcacheUtil calls. It builds a real xmemcached client for the servers named in the
 * system property memcached.servers (default localhost:11211); the application name comes from the
 * system property memcached.appName, or is null when that is unset.
 */
package com.cdeledu.rad3.ibatis2.cache;

import java.io.IOException;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.utils.AddrUtil;

import org.apache.log4j.Logger;

public class MemcachedClientHandler {
	private static Logger logger = Logger.getLogger(MemcachedClientHandler.class);

	public static MemcachedClient getMemcachedClient() {
		String servers = System.getProperty("memcached.servers", "localhost:11211");
		try {
			return new XMemcachedClientBuilder(AddrUtil.getAddresses(servers)).build();
		} catch (IOException e) {
			logger.error(e);
			return null;
		}
	}

	public static String getAppName() {
		return System.getProperty("memcached.appName");
	}
}
