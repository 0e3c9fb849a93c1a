package com.obdera.utils;

import com.cdeledu.rad3.ibatis2.cache.MemcachedClientHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import net.rubyeye.xmemcached.MemcachedClient;

import org.apache.log4j.Logger;

/**
 * 用于操作memcache
 *
 */
public class MemcacheUtil {
	private static Logger logger = Logger.getLogger(MemcacheUtil.class);
	/**
	 * Taken once at class load. When it is null, every operation is skipped and returns null (or
	 * does nothing for puts).
	 */
	private static MemcachedClient client = MemcachedClientHandler
			.getMemcachedClient();
	private final static String keyPrefix = "member_Status";

	/**
	 * Operation timeout in milliseconds, passed to the xmemcached client.
	 */
	private final static long DEFAULT_OP_TIMEOUT = 3000;

	private MemcacheUtil() {

	}

	/**
	 * get obj
	 *
	 * @param key
	 * @return
	 */
	public static Object getObject(Object key) {
		return getObject(key, DEFAULT_OP_TIMEOUT);
	}

	/**
	 * get obj
	 *
	 * @param key
	 * @param timeout
	 * @return
	 */
	public static Object getObject(Object key, long timeout) {

		// Misses, timeouts and other errors all return null, so a null result cannot tell them
		// apart.
		String cacheKey = getKey(key);
		try {
			if (client == null) {
				return null;
			}
			return client.get(cacheKey, timeout);
		} catch (TimeoutException e) {
			logger.error(e);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * save obj
	 *
	 * @param key
	 * @param deadline
	 *            0代表永久
	 * @param value
	 */
	public static void putObject(Object key, int deadline, Object value) {
		putObject(key, deadline, value, DEFAULT_OP_TIMEOUT);
	}

	/**
	 * save obj
	 *
	 * @param key
	 * @param deadline
	 * @param value
	 * @param timeout
	 */
	public static void putObject(Object key, int deadline, Object value,
			long timeout) {

		String cacheKey = getKey(key);

		try {
			if (client != null) {
				client.set(cacheKey, deadline, value, timeout);
			}
		} catch (TimeoutException e) {
			logger.error(e);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static Object removeObject(Object key) {

		String cacheKey = getKey(key);
		try {
			if (client == null) {
				return null;
			}
			return client.delete(cacheKey);
		} catch (TimeoutException e) {
			logger.error(e);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 批量获取
	 * @param keyList
	 * 			key List
	 * @return Map only contain found key
	 */
	public static Map<String , Object> gets(List<String> keyList){
		// Keys are prefixed on the way in and stripped on the way out. The caller sees its own
		// keys, and keys not found are absent from the map.
		Collection<String> keys = getKeys(keyList);
		Map<String, Object> map = null;
		try {
			if (client == null) {
				return null;
			}
			map = client.get(keys, DEFAULT_OP_TIMEOUT);
			map = backKey(map);
			return map;
		} catch (TimeoutException e) {
			logger.error(e);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Stored key is appName + "_" + "member_Status" + key, or "member_Status" + key when there is
	 * no app name. For example, app "web" and key 42 give "web_member_Status42". The key must not
	 * be null.
	 */
	private static String getKey(Object key) {
		String cacheKey;

		String appName = MemcachedClientHandler.getAppName();
		if (appName != null) {
			cacheKey = new StringBuilder().append(appName).append("_").append(keyPrefix).append(key.toString())
					.toString();
		}else {
			cacheKey = keyPrefix + key.toString();
		}
		return cacheKey;
	}

	/**
	 * 去掉getKey加在key前面的appName和keyPrefix
	 *
	 * @param key
	 * @return
	 */
	private static String backKey(String key) {
		// Strips as many characters as getKey("") adds. This assumes the app name has not changed
		// since the key was built.
		return key.substring(getKey("").length(), key.length());
	}

	/**
	 * 为原有keyList中的每条key加上appname和keyPrefix，放入新的列表，原有keyList不变
	 * @param keyList
	 * @return
	 */
	private static Collection<String> getKeys(List<String> keyList) {
		// Works on a copy, so the caller's list keeps the unprefixed keys.
		keyList = new ArrayList<String>(keyList);
		int sz = keyList.size();
		for (int i = 0; i < sz; i++) {
			String key = getKey(keyList.get(i));
			keyList.set(i, key);
		}
		return keyList;
	}

	/**
	 * 对原有的map条目 每条key remove keyPrefix
	 *
	 * @param map
	 * @return
	 */
	private static Map<String, Object> backKey(Map<String, Object> map) {
		Set<String> keySet = map.keySet();
		Iterator<String> it = keySet.iterator();
		// Keys are copied first because the loop removes and re-inserts entries. Iterating the
		// live key set while doing that would fail.
		List<String> keyList = new LinkedList<String>();
		while (it.hasNext()) {
			keyList.add(it.next());
		}
		int sz = keyList.size();
		for (int i = 0; i < sz; i++) {
			String key = keyList.get(i);
			Object obj = map.remove(key);
			map.put(backKey(key), obj);
		}
		return map;
	}

	/**
	 * Increment the given counter by 1.
	 *
	 * @param key
	 * @return
	 */
	public static Long incr(Object key) {
		// A missing counter is created with initValue 0.
		return incr(key, 1, 0, DEFAULT_OP_TIMEOUT);
	}

	/**
	 * Increase the given counter by delta.
	 * @param key
	 * @param delta
	 * @return
	 */
	public static Long incr(Object key, long delta) {
		return incr(key, delta, 0, DEFAULT_OP_TIMEOUT);
	}

	/**
	 * Increase the given counter by delta.
	 * @param key
	 * @param delta
	 * @param initValue
	 * @param timeout
	 *            operation timeout
	 *
	 * @return
	 */
	public static Long incr(Object key, long delta,
			long initValue, long timeout) {

		String cacheKey = getKey(key);

		try {
			if (client == null) {
				return null;
			}
			// Returns the value after incrementing. If the key is absent, it is created with
			// initValue.
			return client.incr(cacheKey, delta, initValue, timeout);
		} catch (TimeoutException e) {
			logger.error(e);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
