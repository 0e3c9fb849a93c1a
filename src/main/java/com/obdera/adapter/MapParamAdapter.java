/*
 * Lets a raw Map act as a RequestParamInterface source. Each getter passes its key and the wrapped
 * map to the matching ParameterUtil method, so the lookup and conversion rules live there.
 */
package com.obdera.adapter;

import com.obdera.utils.ParameterUtil;

import java.util.Map;

public class MapParamAdapter implements RequestParamInterface {

	private Map map;

	public MapParamAdapter(Map map) {
		this.map = map;
	}

	@Override
	public String getString(String key) {
		return ParameterUtil.getParameter(key, this.map);
	}

	@Override
	public Byte getByte(String key) {
		return ParameterUtil.getByte(key, this.map);
	}

	@Override
	public Integer getInteger(String key) {
		return ParameterUtil.getInteger(key, this.map);
	}

	@Override
	public Integer getIntegerFromStr(String key) {
		return ParameterUtil.getIntegerFromStr(key, this.map);
	}

}
