package com.google.firebase.database;

/**
 * Replacement for the Firebase realtime database, a server that can't be had here: a small working
 * store kept in memory for the life of the process. Members are named as ChatActivity calls them.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final DatabaseReference root = new DatabaseReference(null, null);

    /** The database. */
    public static FirebaseDatabase a() {
        return INSTANCE;
    }

    /** Its root reference. */
    public DatabaseReference b() {
        return root;
    }
}
