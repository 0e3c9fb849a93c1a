/*
 * Flattens maps of String keys to String[] values, the shape of a servlet parameter map, to one
 * value per key: the last array element. A null map gives null.
 */
package com.obdera.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class MapUtil {

	public static Map mapConvert(Map paramMap)
	{



		if(paramMap==null)
		{

			return null;
		}
		Map aMap = new HashMap();
		Iterator it = paramMap.keySet().iterator();



		while(it.hasNext())
		{

			String key =(String) it.next();
			String value="";
			// A key that is not a String, or a value that is not a String[], throws
			// ClassCastException here.
			String keyVal[] = (String[])paramMap.get(key);



			if(keyVal.length>0)
			{

				// The loop keeps overwriting value, so {"a": ["x","y"]} gives "y", and an empty
				// array gives "".
				for(int i=0; i<keyVal.length;i++)
				{

					value = keyVal[i];



				}
			}
			aMap.put(key, value);

		}

		return aMap;

	}



	public static List mapToList(Map paramMap)
	{
		if(paramMap==null)
		{

			return null;
		}
		List list = new ArrayList();
		Iterator it = paramMap.keySet().iterator();
		while(it.hasNext())
		{

			String key =(String) it.next();

			String value="";
			String keyVal[] = (String[])paramMap.get(key);
			if(keyVal.length>0)
			{

				for(int i=0; i<keyVal.length;i++)
				{

					value = keyVal[i];
				}
			}

			// Each entry becomes a two-element {key, value} array, in the map's iteration order.
			String str[] = new String[2];

			str[0]=key;
			str[1]=value;

			list.add(str);

		}

		return list;

	}

}
