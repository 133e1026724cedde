/*
 * Stand-in for the Bmob backend SDK (cn.bmob.v3) and its hosted service: an in-process backend.
 * Bmob holds the backend's state: tables of rows (a table per model class simple name, "_User"
 * for BmobUser subclasses; a row maps column = field name to a JSON value, pointers, dates and
 * files as {"__type": ...} maps), the SMS codes sent, and the logged-in user (for the process).
 * initialize() loads the state from bmob_backend.json in the app's files dir, every write saves
 * it there. Callbacks are posted on the main looper.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.listener.GetServerTimeListener;

public class Bmob {

    /** The saved state: rows per table and the last SMS code sent to each phone. */
    static class State {
        Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
        Map<String, String> sms = new LinkedHashMap<>();
    }

    private static final Random RANDOM = new Random();
    private static File stateFile;
    static State state = new State();
    /** objectId of the logged-in user's _User row, or null. */
    static String currentUserId;

    /** Loads the backend state of this app's files dir; another files dir also logs out. */
    public static synchronized void initialize(Context context, String appKey) {
        File file = new File(context.getFilesDir(), "bmob_backend.json");
        if (file.equals(stateFile)) {
            return;
        }
        stateFile = file;
        state = new State();
        currentUserId = null;
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                State loaded = new Gson().fromJson(reader, State.class);
                if (loaded != null) {
                    state = loaded;
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Answers the server time in seconds. */
    public static void getServerTime(final GetServerTimeListener listener) {
        final Long seconds = System.currentTimeMillis() / 1000;
        post(() -> listener.done(seconds, null));
    }

    /** The stand-in's own helper (not an SDK call): folder where BmobFile keeps uploaded files. */
    public static File fileStore() {
        return new File(stateFile.getParentFile(), "bmobfiles");
    }

    // ---- backend internals, used by the other classes of this package ----

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized void persist() {
        if (stateFile == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(stateFile), StandardCharsets.UTF_8)) {
            new Gson().toJson(state, writer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String newId() {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String table(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
    }

    static synchronized List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> rows = state.tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            state.tables.put(table, rows);
        }
        return rows;
    }

    static synchronized Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : rows(table)) {
            if (value != null && value.equals(row.get(column))) {
                return row;
            }
        }
        return null;
    }

    /** The class a listener was declared with, e.g. Fan for new FindListener<Fan>(){}. */
    static Class<?> typeArg(Object listener, Class<?> fallback) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                return arg instanceof Class ? (Class<?>) arg : fallback;
            }
        }
        return fallback;
    }

    /** Stored (non-static, non-transient) fields of the class and its superclasses. */
    static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** The object's non-null fields as row values (a password is stored hashed). */
    static Map<String, Object> toRow(Object object) {
        Map<String, Object> row = new LinkedHashMap<>();
        try {
            for (Field f : fields(object.getClass())) {
                Object value = f.get(object);
                if (value != null) {
                    row.put(f.getName(), "password".equals(f.getName()) ? hash((String) value) : encode(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return row;
    }

    /** A new object of the class filled from the row (the password column is never handed out). */
    static <T> T fill(Class<T> type, Map<String, Object> row) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field f : fields(type)) {
                Object value = row.get(f.getName());
                if (value != null && !"password".equals(f.getName())) {
                    f.set(object, decode(value, f.getGenericType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A Java value as stored in a row. */
    static Object encode(Object value) {
        if (value instanceof BmobObject) {
            BmobObject o = (BmobObject) value;
            value = new BmobPointer(table(o.getClass()), o.getObjectId());
        }
        if (value instanceof BmobPointer) {
            BmobPointer p = (BmobPointer) value;
            return typed("Pointer", "className", p.getClassName(), "objectId", p.getObjectId());
        }
        if (value instanceof BmobDate) {
            return typed("Date", "iso", ((BmobDate) value).getDate(), null, null);
        }
        if (value instanceof BmobFile) {
            return typed("File", "url", ((BmobFile) value).getFileUrl(), null, null);
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                list.add(encode(o));
            }
            return list;
        }
        return value;
    }

    private static Map<String, Object> typed(String type, String k1, Object v1, String k2, Object v2) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("__type", type);
        map.put(k1, v1);
        if (k2 != null) {
            map.put(k2, v2);
        }
        return map;
    }

    /** A row value as the Java type of the field it goes into. */
    static Object decode(Object value, Type type) throws ReflectiveOperationException {
        Class<?> c = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            Object t = m.get("__type");
            if ("Pointer".equals(t)) {
                return new BmobPointer((String) m.get("className"), (String) m.get("objectId"));
            }
            if ("Date".equals(t)) {
                return new BmobDate(new Date(BmobDate.getTimeStamp((String) m.get("iso"))));
            }
            if ("File".equals(t)) {
                String url = (String) m.get("url");
                BmobFile file = new BmobFile(new File(url == null ? "" : url.replaceFirst("^file://", "")));
                field(BmobFile.class, "url").set(file, url);
                return file;
            }
        }
        if (value instanceof List) {
            Type element = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(decode(o, element));
            }
            return list;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (c == Integer.class || c == int.class) return n.intValue();
            if (c == Long.class || c == long.class) return n.longValue();
            if (c == Double.class || c == double.class) return n.doubleValue();
            if (c == Float.class || c == float.class) return n.floatValue();
        }
        return value;
    }

    /** A value reduced for comparing: objects, pointers by objectId, dates by text, numbers as double. */
    static Object comparable(Object value) {
        value = encode(value);
        if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            Object t = m.get("__type");
            return "Pointer".equals(t) ? m.get("objectId") : "Date".equals(t) ? m.get("iso") : m.get("url");
        }
        return value instanceof Number ? ((Number) value).doubleValue() : value;
    }
}
