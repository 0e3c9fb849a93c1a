/*
 * Converts beans and maps to MongoDB DBObjects and back. Each object is first serialised to JSON
 * by the shared Gson and parsed into a DBObject. Date, List and Map values are then put again, so
 * dates stay Date objects and nested lists and maps are converted recursively by beans2DBObject
 * and map2DBObject. The reverse direction also goes through a Gson JSON round trip.
 */
package com.obdera.utils;

import com.google.gson.Gson;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.util.JSON;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bean->DBObject 转换工具
 */
public class DBObjectUtil {
    protected static Gson gson = new Gson();

    /**
     * Null gives an empty BasicDBObject. Only fields declared on the bean's own class are
     * revisited, keyed by field name. Inherited Date, List or Map fields keep the form Gson gave
     * them.
     */
    public static <T> DBObject bean2DBObject(T bean) {
        if (bean == null) {
            return new BasicDBObject();
        }
        DBObject dbObject = (DBObject) JSON.parse(gson.toJson(bean));
        //反射获取属性
        Field[] fields = bean.getClass().getDeclaredFields();
        for (Field field : fields) {
            //获取成员变量的名字
            String varName = field.getName();
            //获取原来的访问控制权限
            boolean accessFlag = field.isAccessible();
            //修改变量的访问权限
            if (!accessFlag) {
                field.setAccessible(true);
            }
            Object value = null;
            // Reflection failures come out as IllegalArgumentException wrapping the cause.
            try {
                //获得变量的值
                value = field.get(bean);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(e);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
            //处理日期、集合、Map
            if (value != null) {
                // Other value types are left as the JSON parse produced them.
                if (value instanceof Date) {
                    dbObject.put(varName, value);
                } else if (value instanceof List) {
                    dbObject.put(varName, beans2DBObject((List) value));
                } else if (value instanceof Map) {
                    dbObject.put(varName, map2DBObject((Map) value));
                }
                //恢复变量原来的访问权限
                field.setAccessible(accessFlag);
            }
        }
        return dbObject;
    }


    /**
     * Every element, scalars included, goes through bean2DBObject. A null or empty list yields an
     * empty BasicDBList.
     */
    public static <T> BasicDBList beanList2DBObjectList(List<T> beans) {
        BasicDBList objects = new BasicDBList();
        if (beans != null && beans.size() > 0) {
            for (T t : beans) {
                objects.add(bean2DBObject(t));
            }
        }
        return objects;
    }


    /**
     * Null or empty maps give an empty BasicDBObject. Keys are taken by toString, and null values
     * are skipped in the second pass.
     */
    public static DBObject map2DBObject(Map<Object, Object> map) {
        if (map == null || map.size() == 0) {
            return new BasicDBObject();
        }
        DBObject dbObject = (DBObject) JSON.parse(gson.toJson(map));
        Set<Map.Entry<Object, Object>> entrySet = map.entrySet();
        for (Map.Entry<Object, Object> entry : entrySet) {
            String key = entry.getKey().toString();
            Object value = entry.getValue();
            //处理日期、集合、Map
            if (value == null) {
                continue;
            }
            if (value instanceof Date) {
                dbObject.put(key, value);
            } else if (value instanceof List) {
                dbObject.put(key, beans2DBObject((List) value));
            } else if (value instanceof Map) {
                dbObject.put(key, map2DBObject((Map) value));
            }
        }
        return dbObject;
    }


    /**
     * Same as beanList2DBObjectList, but each map goes through map2DBObject.
     */
    public static BasicDBList mapList2DBObjectList(List<Map> beans) {
        BasicDBList objects = new BasicDBList();
        if (beans != null && beans.size() > 0) {
            for (Map t : beans) {
                objects.add(map2DBObject(t));
            }
        }
        return objects;
    }

    /**
     * 将bean列表逐个转换为DBObject，字符串、数字、布尔值和日期原样保留
     *
     * @param beans
     * @return
     */
    public static <T> List<DBObject> beans2DBObject(List<T> beans) {
        List<DBObject> dbObjects = new ArrayList<DBObject>();
        // A null list gives an empty list, not null.
        if (beans != null) {
            int s = beans.size();
            for (int i = 0; i < s; i++) {
                T bean = beans.get(i);
                // Example: ["a", 2, bean] becomes ["a", 2, DBObject]. A null element yields an
                // empty BasicDBObject through bean2DBObject. The raw List cast lets scalars into
                // the List<DBObject>.
                if (bean instanceof String || bean instanceof Number || bean instanceof Boolean || bean instanceof Date) {
                    ((List) dbObjects).add(bean);
                } else {
                    dbObjects.add(bean2DBObject(bean));
                }
            }
        }
        return dbObjects;
    }

    /**
     * 函数功能说明   DBObject->Bean
     *
     * @param <T>
     */
    public static <T> T dbObject2Bean(DBObject dbObject, Class<T> classOfT) {
        // Gson fills classOfT by matching its field names to the DBObject keys.
        return gson.fromJson(gson.toJson(dbObject), classOfT);
    }
}
