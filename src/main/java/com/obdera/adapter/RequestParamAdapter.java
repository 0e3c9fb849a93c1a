/*
 * Exposes an HttpServletRequest through RequestParamInterface by passing each name and the request
 * to ParameterUtil for lookup and conversion.
 */
package com.obdera.adapter;

import com.obdera.utils.ParameterUtil;

import javax.servlet.http.HttpServletRequest;

public class RequestParamAdapter implements RequestParamInterface {

	private HttpServletRequest request;

	public RequestParamAdapter(HttpServletRequest request) {
		this.request = request;
	}
	
	@Override
	public String getString(String name) {
		return ParameterUtil.getParameter(name, this.request);
	}
	
	@Override
	public Byte getByte(String name) {
		return ParameterUtil.getByte(name, this.request);
	}

	@Override
	public Integer getInteger(String name) {
		return ParameterUtil.getInteger(name, this.request);
	}

	/**
	 * Gives the same result as getInteger, since both call ParameterUtil.getInteger with the
	 * request.
	 */
	@Deprecated
	@Override
	public Integer getIntegerFromStr(String name) {
		return ParameterUtil.getInteger(name, this.request);
	}
}
