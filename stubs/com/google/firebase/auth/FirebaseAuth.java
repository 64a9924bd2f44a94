package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Firebase sign-in service, which is not rebuilt here: an anonymous sign-in makes a
 * new user with a fresh unique id the current one.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in anonymously; the task is already complete. */
    public Task<Object> signInAnonymously() {
        currentUser = new FirebaseUser();
        return Tasks.forResult((Object) currentUser);
    }
}
