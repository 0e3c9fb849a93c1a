/*
 * Thin wrappers over json-lib. Lists, string arrays, maps and beans become JSON text through
 * JSONArray or JSONObject, and XML text becomes JSON through XMLSerializer. The main method prints
 * the JSON for a sample XML document.
 */
package com.obdera.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSON;
import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;
import net.sf.json.xml.XMLSerializer;

public class EntityToJson {

	public static String ListToJson(List<Object> list) throws JSONException {
		JSONArray jsonArray = JSONArray.fromObject(list);
		return jsonArray.toString();
	}

	public static String ArrayToJson(String[] array) throws JSONException {
		JSONArray jsonArray = JSONArray.fromObject(array);
		return jsonArray.toString();
	}

	public static String MapToJson(Map<Object, Object> map) throws JSONException {
		JSONObject mapObject = JSONObject.fromObject(map);
		return mapObject.toString();
	}

	public static String BeanToJson(Object bean) throws JSONException {
		JSONObject beanObject = JSONObject.fromObject(bean);
		return beanObject.toString();
	}

	public static String XmlToJson(String xml) throws JSONException {
		XMLSerializer xmlSerializer = new XMLSerializer();
		// read returns the general JSON type, so whatever structure the document maps to is turned
		// into text the same way.
		JSON xmlJson = xmlSerializer.read(xml);
		return xmlJson.toString();
	}

	public static void main(String[] args) {
		List fileList = new ArrayList();
		Map aMap = new HashMap();
		aMap.put("fileName", "A+w9/wAFq2VzoXT2FhquYz0dA3gDdnQA");
		aMap.put("pageNum", "1");
		fileList.add(aMap);
		aMap.put("fileName", "343434333333333333");
		aMap.put("pageNum", "2");
		fileList.add(aMap);

		Map bMap = new HashMap();
		bMap.put("fileList", fileList);

		String array[] = { "true", "false", "true" };
		// The class="array" and type="function" attributes are type hints that XMLSerializer
		// reads, so each <a> maps to an array holding a function.
		String cc = "<root><a class=\"array\">";
		cc = cc + "<e type=\"function\" params=\"i,j\">";
		cc = cc + "return matrix[i][j];";
		cc = cc + "</e>";
		cc = cc + "</a>";
		cc = cc + "<a class=\"array\">";
		cc = cc + "<e type=\"function\" params=\"i,j\">";
		cc = cc + "return matrix[i][j];";
		cc = cc + "</e>";
		cc = cc + "</a></root>";
		// A JSONException from the conversion is printed, not rethrown.
		try {
			System.out.println(EntityToJson.XmlToJson(cc));
		} catch (JSONException e) {
			System.out.println("JSONException: " + e.toString());
		}

	}
}
