/*
 * Stand-in for React Native's type com.facebook.react.bridge.WritableMap (React Native is not
 * served), with the members the SDK's React Native bridge calls: a map from string keys to the
 * values it sends to the JavaScript side.
 */
package com.facebook.react.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WritableMap {
    void putString(@NonNull String key, @Nullable String value);

    void putInt(@NonNull String key, int value);

    void putMap(@NonNull String key, @Nullable WritableMap value);
}
