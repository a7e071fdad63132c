// Stand-in for the Firebase Realtime Database's DatabaseReference: a query on a path, unordered.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, null);
    }
}
