/*
 * Wraps a copied JSON value with its reference. child walks that value key by key, and getChildren
 * sorts the children by key or by the child named in orderByChild.
 */
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database client (not available): see FirebaseDatabase.
 * An unchanging copy of a location's value.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final JsonElement value;
    private final String orderBy;

    DataSnapshot(DatabaseReference ref, JsonElement value, String orderBy) {
        this.ref = ref;
        this.value = value;
        this.orderBy = orderBy;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        JsonElement node = value;
        for (String key : childRef.path.subList(ref.path.size(), childRef.path.size())) {
            node = childOf(node, key);
        }
        return new DataSnapshot(childRef, node, null);
    }

    /** A list's children are keyed by their index, as the real database stores lists. */
    static JsonElement childOf(JsonElement node, String key) {
        if (node instanceof JsonObject) return ((JsonObject) node).get(key);
        if (node instanceof JsonArray && key.matches("\\d+") && Integer.parseInt(key) < ((JsonArray) node).size()) {
            return ((JsonArray) node).get(Integer.parseInt(key));
        }
        return null;
    }

    /** Children by key (integer keys first, in number order), or by the child named in orderByChild. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (String key : ((JsonObject) value).keySet()) children.add(child(key));
        } else if (value instanceof JsonArray) {
            for (int i = 0; i < ((JsonArray) value).size(); i++) children.add(child(String.valueOf(i)));
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                int order = orderBy == null ? 0 : compareValues(a.child(orderBy).value, b.child(orderBy).value);
                return order != 0 ? order : compareKeys(a.getKey(), b.getKey());
            }
        });
        return children;
    }

    private String getKey() {
        return ref.path.isEmpty() ? null : ref.path.get(ref.path.size() - 1);
    }

    private static int compareKeys(String a, String b) {
        boolean numberA = a.matches("-?\\d{1,9}"), numberB = b.matches("-?\\d{1,9}");
        if (numberA && numberB) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        return numberA != numberB ? (numberA ? -1 : 1) : a.compareTo(b);
    }

    /** Missing values first, then false, true, numbers, strings and objects. */
    private static int compareValues(JsonElement a, JsonElement b) {
        int rankA = rank(a), rankB = rank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        if (rankA == 1) return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
        if (rankA == 2) return Double.compare(a.getAsDouble(), b.getAsDouble());
        if (rankA == 3) return a.getAsString().compareTo(b.getAsString());
        return 0;
    }

    private static int rank(JsonElement value) {
        if (value == null || value.isJsonNull()) return 0;
        if (value instanceof JsonPrimitive) {
            JsonPrimitive primitive = (JsonPrimitive) value;
            return primitive.isBoolean() ? 1 : primitive.isNumber() ? 2 : 3;
        }
        return 4;
    }

    /**
     * Gson maps through the type's declared fields here, not through the getters, setters and
     * public fields the Firebase client uses. getValue() gives a Double for every number, where
     * Firebase gives a Long for whole numbers.
     */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : DatabaseReference.GSON.fromJson(value, valueType);
    }

    public Object getValue() {
        return getValue(Object.class);
    }
}
