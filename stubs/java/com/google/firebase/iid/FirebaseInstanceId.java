// Stand-in for Firebase's instance id (com.google.firebase.iid.FirebaseInstanceId), which no
// registry serves. A plain stand-in: there is no Firebase push service here, so no token is ever
// issued and getToken() answers null, as the library does while it has none.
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
