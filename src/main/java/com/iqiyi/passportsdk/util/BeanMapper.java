/*
 * Copies between objects and maps by reflection over the class's own declared fields, using field
 * names as map keys.
 */
package com.iqiyi.passportsdk.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * An utility used to convert Bean into Map, or convert Map into Bean.
 *
 */
public class BeanMapper {

    /**
     * Each field is read as a String. Null or empty values are left out of the map. A non-String
     * field throws ClassCastException, which is caught and printed, so that field is skipped as
     * well.
     */
    public static Map<String, String> toMap(Object bean) {
        Map<String, String> map = new HashMap<>();
        Field[] fields = bean.getClass().getDeclaredFields();
        for (Field f : fields) {
            try {
                boolean last = f.isAccessible();
                f.setAccessible(true);
                String value = (String) f.get(bean);
                if (!TextUtils.isEmpty(value)) {
                    map.put(f.getName(), value);
                }
                f.setAccessible(last);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Needs a no-arg constructor usable by newInstance, and returns null if instantiation fails. A
     * map value is set only when it is non-null and assignable to the field's type, so an Integer
     * given for a String field is ignored. Fields with no key keep their defaults.
     */
    public static <T> T fromMap(Map<String, Object> map, Class<T> cls) {
        T target = null;
        try {
            target = cls.newInstance();
            Field[] fields = cls.getDeclaredFields();
            for (Field f : fields) {
                if (map.containsKey(f.getName())) {
                    boolean last = f.isAccessible();
                    f.setAccessible(true);

                    Object value = map.get(f.getName());
                    if (value != null && f.getType().isAssignableFrom(value.getClass())) {
                        f.set(target, value);
                    }

                    f.setAccessible(last);
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return target;
    }
}
