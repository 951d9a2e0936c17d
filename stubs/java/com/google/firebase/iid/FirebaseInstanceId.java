/*
 * Plain stand-in for Firebase Instance ID (com.google.firebase.iid; served only for androidx): no push token is
 * ever issued here, so getToken() answers null (as the real one does before a token exists).
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
