package cn.bmob.fans.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Named SharedPreferences. A value is stored by its own type (a Double as its text, since
 * preferences hold no double) and read back by the type of the default; a null value is not
 * stored, so the key keeps what it had.
 */
public class SPUtils {

    private static SharedPreferences sp(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(String name, Context context, String key, Object object) {
        if (object == null) {
            return;
        }
        SharedPreferences.Editor editor = sp(name, context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * Reads key with the type of defaultObject (Integer, Boolean, Float, Long, Double or String)
     * and answers defaultObject when the key is absent.
     */
    public static Object get(String name, Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(name, context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Double) {
            String value = sp.getString(key, null);
            return value == null ? defaultObject : Double.valueOf(value);
        }
        return sp.getString(key, (String) defaultObject);
    }

    public static Map<String, ?> getAll(String name, Context context) {
        return sp(name, context).getAll();
    }

    public static void remove(String name, Context context, String key) {
        sp(name, context).edit().remove(key).apply();
    }
}
