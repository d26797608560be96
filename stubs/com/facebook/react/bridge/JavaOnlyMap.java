/*
 * Stand-in for React Native's type com.facebook.react.bridge.JavaOnlyMap (React Native is not
 * served): the WritableMap that Arguments.createMap gives here, kept in a plain map that the
 * JavaScript side (the host) reads with toHashMap.
 */
package com.facebook.react.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void putString(@NonNull String key, @Nullable String value) {
        values.put(key, value);
    }

    @Override
    public void putInt(@NonNull String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putMap(@NonNull String key, @Nullable WritableMap value) {
        values.put(key, value);
    }

    @NonNull
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @NonNull
    @Override
    public String toString() {
        return values.toString();
    }
}
