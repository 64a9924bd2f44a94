package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Part of the in-memory replacement for the Firebase realtime database (see FirebaseDatabase): a
 * place in the store, holding its children by key.
 */
public class DatabaseReference {

    private static long lastKey;
    private final DatabaseReference parent;
    private final String key;
    final TreeMap<String, Object> children = new TreeMap<>();
    final List<Runnable> listeners = new ArrayList<>();

    DatabaseReference(DatabaseReference parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    /** Pushes a child under a new key that sorts after all earlier ones. */
    public DatabaseReference push() {
        return new DatabaseReference(this, String.format("%019d", ++lastKey));
    }

    /** Stores the value here and tells the queries listening on the parent. */
    public void setValue(Object value) {
        parent.children.put(key, value);
        for (Runnable listener : new ArrayList<>(parent.listeners)) {
            listener.run();
        }
    }

    /** A query for the last n children. */
    public Query limitToLast(int n) {
        return new Query(this, n);
    }
}
