package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database client (not available): see FirebaseDatabase.
 */
public class DatabaseReference extends Query {
    static final Gson GSON = new Gson();

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    /** The path may hold several keys ("a/b"); empty keys are skipped. */
    public DatabaseReference child(String pathString) {
        if (pathString == null) throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) childPath.add(key);
        }
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference getRoot() {
        return database.getReference();
    }

    public void setValue(Object value) {
        database.write(path, value == null ? null : GSON.toJsonTree(value));
    }

    public void removeValue() {
        database.write(path, null);
    }
}
