package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the in-memory replacement for the Firebase realtime database (see FirebaseDatabase): the
 * last children of a reference, which listeners follow as the store changes.
 */
public class Query {

    private final DatabaseReference reference;
    private final int limit;

    Query(DatabaseReference reference, int limit) {
        this.reference = reference;
        this.limit = limit;
    }

    /** The values of the last children, oldest first. */
    public List<Object> values() {
        List<Object> values = new ArrayList<>(reference.children.values());
        return values.subList(Math.max(0, values.size() - limit), values.size());
    }

    public void addListener(Runnable listener) {
        reference.listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        reference.listeners.remove(listener);
    }
}
