/*
 * Stand-in for React Native's type com.facebook.react.bridge.Arguments (React Native is not
 * served), with the member the SDK's React Native bridge calls: createMap, a new empty map to send
 * to the JavaScript side.
 */
package com.facebook.react.bridge;

import androidx.annotation.NonNull;

public class Arguments {
    @NonNull
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
