/*
 * Stand-in for Firebase's DatabaseReference: a path of keys into the JSON document that
 * FirebaseDatabase names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the document now and hands this node's value to the listener on the main thread:
     * onDataChange with a snapshot (null where the node is missing), or onCancelled when the
     * document can't be read or parsed.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable delivery;
        try {
            Object node = new JSONObject(new String(Files.readAllBytes(
                    Paths.get(FirebaseDatabase.documentPath())), StandardCharsets.UTF_8));
            for (String key : path) {
                // Keys cannot index into a JSON array here and give null, whereas Firebase reaches
                // list items by their index key.
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(node == JSONObject.NULL ? null : node);
            delivery = new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError(e.toString());
            delivery = new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            };
        }
        // Delivered once; Firebase calls the listener again on every later change, which never
        // happens here.
        new Handler(Looper.getMainLooper()).post(delivery);
        return listener;
    }
}
