package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database client (not available): see FirebaseDatabase.
 * The in-memory tree grants every read, so nothing hands out an error yet.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
