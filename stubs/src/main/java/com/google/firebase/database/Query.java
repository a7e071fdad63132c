// Stand-in for the Firebase Realtime Database's Query. A listener gets one snapshot of the path,
// read from the JSON file (see FirebaseDatabase) during the call and delivered afterwards on the
// main looper; an unreadable file is reported through onCancelled. Children are ordered by key, or
// by the named child's value (string compare, children lacking it first, then by key).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONObject;

public class Query {
    final String path;
    final String orderBy;

    Query(String path, String orderBy) {
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String child) {
        return new Query(path, child);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String file = System.getProperty("firebase.database.file", "stubs/data/database.json");
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            final DataSnapshot snapshot = new DataSnapshot(null, root, null).child(path).ordered(orderBy);
            // Delivered once; the SDK keeps the listener attached and calls onDataChange again on
            // every change until removeEventListener.
            main.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError(-10, "Cannot read " + file + ": " + e);
            main.post(() -> listener.onCancelled(error));
        }
        return listener;
    }
}
