package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services tasks (not available), as the FirebaseAuth stand-in uses them.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
