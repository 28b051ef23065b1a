/*
 * Stand-in for the Firebase Realtime Database, which no registry here serves. The database is a
 * JSON document on disk: the system property "firebase.database" names it, default
 * stubs/database.json.
 */
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        // No path check here; Firebase rejects keys with characters such as '.' or '#'.
        return new DatabaseReference(Collections.<String>emptyList()).child(path);
    }

    static String documentPath() {
        return System.getProperty("firebase.database", "stubs/database.json");
    }
}
