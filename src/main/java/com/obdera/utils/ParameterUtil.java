package com.obdera.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspContext;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * <p>Title: 参数处理工具</p>
 */

public class ParameterUtil {

	private static Logger log = Logger.getLogger(ParameterUtil.class);

	/**
	 * Unchecked cast: a stored value of the wrong type is not caught here; a ClassCastException
	 * appears at the caller's assignment.
	 */
	public static <T> T getObject(String name, HttpSession session) {
		return (T) session.getAttribute(name);
	}

	/**
	 * 根据参数类型转换为相应的对象
	 * 
	 * @param name
	 * @param request
	 * @return
	 */
	public static <T> T getObject(String name, HttpServletRequest request) {
		return (T) request.getAttribute(name);
	}

	/**
	 * 根据参数类型转换为相应的对象
	 * 
	 * @param name
	 * @param session
	 * @return
	 */
	public static String getParameter(String name, HttpSession session) {
		Object o = session.getAttribute(name);
		// The attribute must be a String or absent; any other stored type throws
		// ClassCastException.
		return o == null ? null : (String) o;
	}

	/**
	 * 根据参数类型转换为相应的对象
	 * 
	 * @param name
	 * @param jspContext
	 * @return
	 */
	public static <T> T getObject(String name, JspContext jspContext) {
		Object o = jspContext.getAttribute(name);
		return o == null ? null : (T) o;
	}

	/**
	 * 根据参数类型转换为相应的对象
	 * 
	 * @param name
	 * @param jspContext
	 * @return
	 */
	public static String getParameter(String name, JspContext jspContext) {
		Object o = jspContext.getAttribute(name);
		return o == null ? null : (String) o;
	}

	/**
	 * 根据参数类型转换为相应的对象
	 * 
	 * @param name
	 * @param jspContext
	 * @return
	 */
	public static Integer getInteger(String name, JspContext jspContext) {
		Object o = jspContext.getAttribute(name);
		// Any non-null attribute goes through toString, so both an Integer and a numeric String
		// parse; non-numeric text yields null with a warning.
		return str2Integer(o == null ? null : o.toString());
	}

	/**
	 * 返回请求中的参数
	 * 
	 * @param name
	 *            参数名称
	 * @param request
	 *            HttpServletRequest
	 * @return String 参数值
	 */
	public static String getParameter(String name, HttpServletRequest request) {
		return request.getParameter(name);
	}

	/**
	 * 返回请求中的参数值
	 * 
	 * @param name
	 *            参数名称
	 * @param request
	 *            HttpServletRequest
	 * @return String 参数值
	 */
	public static String[] getParameters(String name, HttpServletRequest request) {
		return request.getParameterValues(name);
	}

	/**
	 * 返回Integer
	 * 
	 * @param name
	 * @param request
	 * @return
	 */
	public static Integer getInteger(String name, HttpServletRequest request) {
		return str2Integer(getParameter(name, request));
	}

	/**
	 * 返回Integer
	 * 
	 * @param name
	 * @param request
	 * @return
	 */
	public static Integer getInteger2(String name, HttpServletRequest request) {
		Integer retvalue = str2Integer(getParameter(name, request));
		// Missing, blank or unparsable input all map to 0, so callers cannot tell an explicit "0"
		// from an absent parameter.
		if (retvalue == null)
			return 0;
		else
			return retvalue;
	}

	/**
	 * 返回Byte
	 * 
	 * @param name
	 * @param request
	 * @return
	 */
	public static Byte getByte(String name, HttpServletRequest request) {
		String value = getParameter(name, request);
		// Blank input returns null without a warning; out-of-range text such as "200" exceeds
		// Byte's maximum of 127, is logged and also returns null.
		if (StringUtils.isNotBlank(value)) {
			try {
				return Byte.parseByte(value);
			} catch (NumberFormatException e) {
				log.warn(value + "不能转换为Byte！", e);
			}
		}
		return null;
	}

	/**
	 * 返回Integer[]
	 * 
	 * @param name
	 * @param request
	 * @return
	 */
	public static Integer[] getIntegers(String name, HttpServletRequest request) {
		return strArray2IntegerArray(getParameters(name, request));
	}

	/**
	 * 返回Integer
	 * 
	 * @param str
	 * @return
	 */
	public static Integer str2Integer(String str) {
		Integer in = null;
		// Null, empty, whitespace-only and the literal text "null" all count as absent. Unparsable
		// or overflowing input such as "2147483648" is logged and returns null rather than
		// throwing.
		if (StringUtils.isNotBlank(str) && (!str.equals("null"))) {
			try {
				in = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				log.warn(str + "不能转换为整型！", e);
			}
		}
		return in;
	}

	/**
	 * 把字符串数组转换为数字型对象数组
	 * 
	 * @param strParams
	 * @return
	 */
	public static Integer[] strArray2IntegerArray(String[] strParams) {
		// Null input stays null; otherwise the result has the same length, with null in each slot
		// that did not parse, e.g. {"1","x"} gives {1, null}.
		Integer[] params = null;
		if (strParams != null) {
			int l = strParams.length;
			params = new Integer[l];
			for (int i = 0; i < l; i++) {
				params[i] = str2Integer(strParams[i]);
			}
		}
		return params;
	}

	/**
	 * 把对象转换为json字符串
	 * 
	 * @param object
	 * @return
	 */
	public static String object2JsonStr(Object object) {
		return object == null ? null : getGson().toJson(object);
	}
	
	/**
	 * 把对象转换为json字符串
	 * 
	 * @param object
	 * @return
	 */
	public static <T> String object2JsonStr2(Object object) {
		return object == null ? null : getGson().toJson(object, new TypeToken<T>() {
        }.getType());
	}


	/**
	 * 把json字符串转换为对象
	 * 
	 * @param jsonStr
	 * @param clazz
	 * @return
	 */
	public static <T> T jsonStr2Object(String jsonStr, Class<T> clazz) {
		try {
			// Blank input returns null without parsing, and any parse failure is printed and also
			// returns null, so null does not distinguish empty from malformed JSON.
			return StringUtils.isNotBlank(jsonStr) ? getGson().fromJson(jsonStr, clazz) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 把json字符串转换为对象
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static <T> T jsonStr2Object(String jsonStr) {
		try {
			return StringUtils.isNotBlank(jsonStr) ? getGson().fromJson(jsonStr, new TypeToken<T>() {
			}.getType()) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 把json字符串转换为对象
	 * 
	 * @param jsonStr
	 * @param type
	 * @return
	 */
	public static <T> T jsonStr2Object(String jsonStr, Type type) {
		try {
			return StringUtils.isNotBlank(jsonStr) ? getGson().fromJson(jsonStr, type) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 返回Object
	 * 
	 * @param name
	 * @param clazz
	 * @param request
	 * @return
	 */
	public static <T> T getJsonObject(String name, Class<T> clazz,
			HttpServletRequest request) {
		return ParameterUtil.jsonStr2Object(ParameterUtil.getParameter(name,
				request), clazz);
	}

	/**
	 * 返回Object
	 * 
	 * @param name
	 * @param type
	 * @param request
	 * @return
	 */
	public static <T> T getJsonObject(String name, Type type,
			HttpServletRequest request) {
		return ParameterUtil.jsonStr2Object(ParameterUtil
				.getParameter(name, request), type);
	}

	/**
	 * A new Gson with default settings is built on every call; no instance is shared between
	 * calls.
	 */
	private static Gson getGson() {
		return new GsonBuilder().create();
	}

	/**
	 * 获取缓存对象
	 * 
	 * @param name
	 * @param postfix
	 * @param request
	 * @return
	 */
	public static <T> T getCache(String name, String postfix,
			HttpServletRequest request) {
		// Only the exact session value "Y" selects the JSON request parameter name + "Str"; any
		// other value, including an absent flag, reads the session attribute built from name and
		// postfix.
		if ("Y".equals(getParameter("isStorageSupport", request.getSession()))) {
			return ParameterUtil.getJsonObject(name + "Str",
					new TypeToken<T>() {}.getType(), request);
		} else {
			return ParameterUtil.getObject("will_session_" + name
					+ postfix, request.getSession());
		}

	}

	public static String encodeParam(String param) {
		// Null input yields "" rather than null; otherwise the text is form-encoded, e.g. "a b&c"
		// becomes "a+b%26c".
		String rtnParam = "";
		if (param != null) {
			try {
				rtnParam = URLEncoder.encode(param, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return rtnParam;
	}

	/**
	 * 转换
	 * 
	 * @param commonInfo
	 * @return
	 */
	public static Map<String, String> transferToStringMap(
			Map<String, Object> commonInfo) {
		Map<String, String> result = new HashMap<String, String>();
		Iterator<Map.Entry<String, Object>> it = commonInfo.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry<String, Object> entry = it.next();
			Object obj = entry.getValue();
			// Entries with null values are dropped rather than stored; all other values are kept
			// as their toString form.
			if (obj != null) {
				result.put(entry.getKey(), obj.toString());
			}
		}

		return result;
	}

	/**
	 * 从map中通过key获取字符串参数值；
	 * 
	 * @param key
	 *            参数名
	 * @param map
	 *            HttpServletRequest.getAttribute Map
	 * @return String必然有返回值，如果返回为null,则返回空字符串"" ，不返回null
	 */
	public static String getParameter(String key, Map map) {
		Object value = map.get(key);
		return StringUtil.nullToString(value);
	}

	/**
	 * 从map中通过key获取Byte参数值；
	 * 
	 * @param key
	 *            参数名
	 * @param map
	 *            HttpServletRequest.getAttribute Map
	 * @return Byte如果值为null，则返回null
	 */
	public static Byte getByte(String key, Map map) {
		Object value = map.get(key);
		// The value must already be a Byte; a String such as "1" throws ClassCastException.
		return (value == null) ? null : (Byte) value;
	}

	/**
	 * 从map中通过key获取字符串对应整型参数值；
	 * 
	 * @param key
	 *            参数名
	 * @param map
	 *            HttpServletRequest.getAttribute Map
	 * @return Integer
	 */
	public static Integer getIntegerFromStr(String key, Map map) {
		Object value = map.get(key);
		// Unlike getInteger(String, Map), the value is converted through its string form instead
		// of being cast.
		return StringUtil.string2Integer(StringUtil.nullToString(value));

	}

	/**
	 * 从map中通过key获取整型参数值；
	 * 
	 * @param key
	 *            参数名
	 * @param map
	 *            HttpServletRequest.getAttribute Map
	 * @return Integer
	 */
	public static Integer getInteger(String key, Map map) {
		Object value = map.get(key);
		// The value must already be an Integer; a numeric String throws ClassCastException.
		return (value == null) ? null : (Integer) value;
	}
}
