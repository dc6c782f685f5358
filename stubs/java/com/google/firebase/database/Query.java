package com.google.firebase.database;

import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database client (not available): see FirebaseDatabase.
 * A location, and the child its children are ordered by (null: by key).
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    DatabaseReference ref() {
        return new DatabaseReference(database, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child);
    }
}
