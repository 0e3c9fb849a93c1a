/*
 * Turns separated number text into Integer arrays. Blank or unparsable input gives null.
 */
package com.obdera.utils;

import org.apache.commons.lang.StringUtils;

public class IntegerUtil {
	
	public static Integer[] string2IntegerArr(String s, String sep) {
		if (StringUtils.isNotBlank(s)) {
			if (StringUtils.isBlank(sep)) {
				sep = ",";
			}
			// StringUtils.split treats each character of sep as a separator and drops empty
			// tokens, so "1,,2" gives [1, 2]. parseInt does not trim, so "1, 2" fails unless sep
			// is ", ".
			String[] arr = StringUtils.split(s, sep);
			return stringArr2IntegerArr(arr, sep);
		}
		return null;
	}
	
	public static Integer[] stringArr2IntegerArr(String[] arr, String sep) {
		if (arr != null && arr.length > 0) {
			try {
				Integer[] result = new Integer[arr.length];
				for (int i = 0; i < arr.length; i++) {
					result[i] = Integer.parseInt(arr[i]);
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
