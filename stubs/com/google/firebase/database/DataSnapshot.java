/*
 * Stand-in for Firebase's DataSnapshot: the value of one node of the JSON document.
 */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Only casts, unlike Firebase's class mapping.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
