package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database client (not available on Maven Central). It keeps
 * one JSON tree in memory per process; its start content is read from the JSON file named by the
 * system property "firebase.database.file" (stubs/firebase-database.json in the build). Values are
 * mapped to and from the app's entities through their fields by Gson. Value listeners get the
 * location's value after they are added and again after every write at, under or above it, on the
 * main looper, until they are removed.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final JsonObject root = new JsonObject();
    private final List<Registration> registrations = new ArrayList<>();

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database.file");
            if (file != null) {
                try (Reader reader = new FileReader(file)) {
                    JsonObject content = JsonParser.parseReader(reader).getAsJsonObject();
                    for (String key : content.keySet()) instance.root.add(key, content.get(key));
                } catch (IOException e) {
                    throw new IllegalStateException("firebase.database.file: " + file, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String key : path) node = DataSnapshot.childOf(node, key);
        return node == null ? null : node.deepCopy();
    }

    /** Writes value (null removes) at path, drops parents left empty, then tells the listeners. */
    synchronized void write(List<String> path, JsonElement value) {
        if (path.isEmpty()) {
            for (String key : new ArrayList<>(root.keySet())) root.remove(key);
            if (value != null && value.isJsonObject()) {
                for (String key : value.getAsJsonObject().keySet()) root.add(key, value.getAsJsonObject().get(key));
            }
        } else if (value == null || value.isJsonNull()) {
            remove(root, path, 0);
        } else {
            JsonObject node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                JsonElement next = node.get(key);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    node.add(key, next);
                }
                node = next.getAsJsonObject();
            }
            node.add(path.get(path.size() - 1), value.deepCopy());
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            List<String> at = registration.query.path;
            if (startsWith(at, path) || startsWith(path, at)) deliver(registration);
        }
    }

    private static void remove(JsonObject node, List<String> path, int index) {
        String key = path.get(index);
        JsonElement child = node.get(key);
        if (index == path.size() - 1) {
            node.remove(key);
        } else if (child != null && child.isJsonObject()) {
            remove(child.getAsJsonObject(), path, index + 1);
            if (child.getAsJsonObject().size() == 0) node.remove(key);
        }
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener, once);
        registrations.add(registration);
        deliver(registration);
    }

    /** Removes the listener's registrations at path; values already on their way are dropped. */
    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.query.path.equals(path)) registrations.remove(registration);
        }
    }

    private synchronized boolean registered(Registration registration) {
        return registrations.contains(registration);
    }

    private void deliver(final Registration registration) {
        if (registration.once) registrations.remove(registration);
        final DataSnapshot snapshot = new DataSnapshot(registration.query.ref(), read(registration.query.path),
                registration.query.orderBy);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registration.once || registered(registration)) registration.listener.onDataChange(snapshot);
            }
        });
    }
}
