/*
 * Stand-in for the Bmob backend SDK (cn.bmob.v3): a row of the in-process backend (see Bmob).
 * The table is the class's simple name ("_User" for BmobUser subclasses), columns are the
 * declared fields. save() creates a row of the non-null fields with a new objectId and
 * createdAt; update() sets only the non-null fields plus the queued add() appends.
 */
package cn.bmob.v3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject implements Serializable {

    private String objectId;
    private String createdAt;
    /** Array appends queued by add(), written by the next save or update. */
    private transient Map<String, List<Object>> appends;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** "yyyy-MM-dd HH:mm:ss", set by save. */
    public String getCreatedAt() {
        return createdAt;
    }

    public void add(String key, Object value) {
        appends(key).add(value);
    }

    private List<Object> appends(String key) {
        if (appends == null) {
            appends = new LinkedHashMap<>();
        }
        if (!appends.containsKey(key)) {
            appends.put(key, new ArrayList<>());
        }
        return appends.get(key);
    }

    /** Creates a new row and answers its objectId. */
    public void save(final SaveListener<String> listener) {
        Map<String, Object> row = Bmob.toRow(this);
        synchronized (Bmob.class) {
            objectId = Bmob.newId();
            createdAt = Bmob.now();
            row.put("objectId", objectId);
            row.put("createdAt", createdAt);
            applyAppends(row);
            Bmob.rows(Bmob.table(getClass())).add(row);
            Bmob.persist();
        }
        final String id = objectId;
        Bmob.post(() -> listener.done(id, null));
    }

    /**
     * Sets the non-null fields and queued appends on the row objectId. A _User row may only be
     * changed by its logged-in user (206 otherwise); a missing row answers 101.
     */
    public void update(String objectId, final UpdateListener listener) {
        BmobException error = null;
        String table = Bmob.table(getClass());
        Map<String, Object> values = Bmob.toRow(this);
        values.remove("objectId");
        values.remove("createdAt");
        synchronized (Bmob.class) {
            Map<String, Object> row = Bmob.find(table, "objectId", objectId);
            if ("_User".equals(table) && (Bmob.currentUserId == null || !Bmob.currentUserId.equals(objectId))) {
                error = new BmobException(206, "User cannot be altered without sessionToken Error.");
            } else if (row == null) {
                error = new BmobException(101, "object not found for " + objectId);
            } else {
                row.putAll(values);
                applyAppends(row);
                Bmob.persist();
            }
        }
        final BmobException e = error;
        Bmob.post(() -> listener.done(e));
    }

    @SuppressWarnings("unchecked")
    private void applyAppends(Map<String, Object> row) {
        if (appends == null) {
            return;
        }
        for (Map.Entry<String, List<Object>> entry : appends.entrySet()) {
            Object old = row.get(entry.getKey());
            List<Object> list = old instanceof List ? new ArrayList<>((List<Object>) old) : new ArrayList<>();
            list.addAll((List<Object>) Bmob.encode(entry.getValue()));
            row.put(entry.getKey(), list);
        }
        appends = null;
    }
}
