package com.obdera.utils;

/**
 * <p>Title: 字符串工具</p>
 */
public class StringUtil {

	/**
	 * null转换为空字符串""，否则返回toString()
	 * 
	 * @param o
	 * @return
	 */
	public static String nullToString(Object o) {
		return o == null ? "" : o.toString();
	}

	/**
	 * 字符串转换为Integer，空或非数字返回null
	 * 
	 * @param str
	 * @return
	 */
	public static Integer string2Integer(String str) {
		// Same rules as ParameterUtil.str2Integer, which also turns the text "null" into null.
		return ParameterUtil.str2Integer(str);
	}
}
