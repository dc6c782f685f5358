package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (not available): see FirebaseAuth.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
