/*
 * Stand-in for Firebase's FirebaseApp, which no registry here serves. There is nothing to
 * initialise: the database stand-in reads a JSON file (see FirebaseDatabase).
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
