// Stand-in for the Firebase Realtime Database client. The server is replaced by a JSON file, named by
// the system property firebase.database.file (default stubs/data/database.json, relative to the
// working directory), read afresh at each addValueEventListener call.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {}

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
