package com.google.firebase.database;

/**
 * Replacement for the Firebase realtime database, a server that can't be had here: a small working
 * store kept in memory for the life of the process.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final DatabaseReference root = new DatabaseReference(null, null);

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Its root reference. */
    public DatabaseReference getReference() {
        return root;
    }
}
