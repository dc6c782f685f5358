package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database client (not available): see FirebaseDatabase.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
