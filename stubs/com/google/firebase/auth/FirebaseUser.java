package com.google.firebase.auth;

import java.util.UUID;

/**
 * Stand-in for a user of the Firebase sign-in service (see FirebaseAuth).
 */
public class FirebaseUser {

    private final String uid = UUID.randomUUID().toString();

    public String getUid() {
        return uid;
    }
}
