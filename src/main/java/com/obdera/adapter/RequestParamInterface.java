/*
 * Typed lookup of named values, shared by the map and request adapters.
 */
package com.obdera.adapter;

public interface RequestParamInterface {
	public String getString(String key);
	public Byte getByte(String key);
	public Integer getInteger(String key);
	public Integer getIntegerFromStr(String key);
}
