// Stand-in for the Firebase Realtime Database's DataSnapshot: a read-only view of one JSON node.
// A missing node is an empty snapshot whose value is null.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
        this.orderBy = orderBy;
    }

    DataSnapshot ordered(String orderBy) {
        return new DataSnapshot(key, value, orderBy);
    }

    public String getKey() { return key; }

    public DataSnapshot child(String path) {
        Object v = value;
        String k = key;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            k = part;
            v = v instanceof JSONObject ? ((JSONObject) v).opt(part) : null;
        }
        return new DataSnapshot(k, v, null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                String k = it.next();
                list.add(new DataSnapshot(k, ((JSONObject) value).opt(k), null));
            }
        }
        list.sort(Comparator.comparing(DataSnapshot::getKey));
        // The SDK ranks values by type before value and compares numbers numerically; here all are
        // compared as strings, so 10 precedes 9.
        if (orderBy != null) list.sort(Comparator.comparing(s -> sortValue(s.child(orderBy).value),
                Comparator.nullsFirst(Comparator.<String>naturalOrder())));
        return list;
    }

    private static String sortValue(Object v) {
        return v == null ? null : String.valueOf(v);
    }

    public <T> T getValue(Class<T> type) {
        // No conversion here, unlike the SDK: a type mismatch gives null.
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
