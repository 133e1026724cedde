/*
 * Stand-in for the Bmob backend SDK (cn.bmob.v3): a query over a table of the in-process
 * backend (see Bmob). The table and result class come from the listener's type argument
 * (new FindListener<Fan>(){}). Conditions are ANDed; objects and pointers compare by objectId.
 * No limit unless setLimit is called.
 */
package cn.bmob.v3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

public class BmobQuery<T> {

    private final List<Object[]> conditions = new ArrayList<>();
    private String order;
    private int limit = -1;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        conditions.add(new Object[]{"eq", key, value});
        return this;
    }

    /** A row without the field counts as not equal. */
    public BmobQuery<T> addWhereNotEqualTo(String key, Object value) {
        conditions.add(new Object[]{"ne", key, value});
        return this;
    }

    /** Scalar field: its value is not in the list; array field: none of its elements is. */
    public BmobQuery<T> addWhereNotContainedIn(String key, Collection<?> values) {
        conditions.add(new Object[]{"nin", key, values});
        return this;
    }

    /** Sorts by one field, e.g. "-createdAt" (leading '-' for descending). */
    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        Class<T> type = (Class<T>) Bmob.typeArg(listener, null);
        final List<T> result = new ArrayList<>();
        synchronized (Bmob.class) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : Bmob.rows(Bmob.table(type))) {
                if (matches(row)) {
                    rows.add(row);
                }
            }
            if (order != null) {
                final boolean desc = order.startsWith("-");
                final String key = desc ? order.substring(1) : order;
                Comparator<Map<String, Object>> byKey = (a, b) -> compare(a.get(key), b.get(key));
                if (desc) {
                    // Reversed first, so rows with equal keys come newest first.
                    Collections.reverse(rows);
                    byKey = byKey.reversed();
                }
                rows.sort(byKey);
            }
            for (Map<String, Object> row : rows) {
                if (limit >= 0 && result.size() >= limit) {
                    break;
                }
                result.add(Bmob.fill(type, row));
            }
        }
        Bmob.post(() -> listener.done(result, null));
    }

    /** The row with this objectId (101 when there is none). */
    @SuppressWarnings("unchecked")
    public void getObject(String objectId, final QueryListener<T> listener) {
        Class<T> type = (Class<T>) Bmob.typeArg(listener, null);
        final T object;
        synchronized (Bmob.class) {
            Map<String, Object> row = Bmob.find(Bmob.table(type), "objectId", objectId);
            object = row == null ? null : Bmob.fill(type, row);
        }
        final BmobException e = object == null ? new BmobException(101, "object not found for " + objectId) : null;
        Bmob.post(() -> listener.done(object, e));
    }

    private boolean matches(Map<String, Object> row) {
        for (Object[] c : conditions) {
            Object value = row.get(c[1]);
            boolean ok;
            switch ((String) c[0]) {
                case "eq":
                    ok = equal(value, c[2]);
                    break;
                case "ne":
                    ok = !equal(value, c[2]);
                    break;
                default:
                    ok = !contained(value, (Collection<?>) c[2]);
                    break;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static boolean equal(Object stored, Object wanted) {
        Object a = Bmob.comparable(stored);
        Object b = Bmob.comparable(wanted);
        return a == null ? b == null : a.equals(b);
    }

    private static boolean contained(Object stored, Collection<?> values) {
        List<?> elements = stored instanceof List ? (List<?>) stored : Collections.singletonList(stored);
        for (Object element : elements) {
            for (Object v : values) {
                if (element != null && equal(element, v)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object x, Object y) {
        Object a = Bmob.comparable(x);
        Object b = Bmob.comparable(y);
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
