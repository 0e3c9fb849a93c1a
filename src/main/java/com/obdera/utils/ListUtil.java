/*
 * Same parsing as IntegerUtil, but into a List<Integer>, with null for blank or unparsable input.
 */
package com.obdera.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ListUtil {
	public static List<Integer> string2IntegerList(String s, String sep) {
		if (StringUtils.isNotBlank(s)) {
			if (StringUtils.isBlank(sep)) {
				sep = ",";
			}
			String[] arr = StringUtils.split(s, sep);
			return stringArr2IntegerList(arr, sep);
		}
		return null;
	}
	
	public static List<Integer> stringArr2IntegerList(String[] arr, String sep) {
		if (arr != null && arr.length > 0) {
			try {
				List<Integer> result = new ArrayList<Integer>();
				for (int i = 0; i < arr.length; i++) {
					result.add(Integer.parseInt(arr[i]));
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
