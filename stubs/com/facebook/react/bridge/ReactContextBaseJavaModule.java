/*
 * Stand-in for React Native's type com.facebook.react.bridge.ReactContextBaseJavaModule (React
 * Native is not served): a native module built on the app's React context, known to the JavaScript
 * side by its name. The host builds the modules and calls their ReactMethod methods.
 */
package com.facebook.react.bridge;

import androidx.annotation.NonNull;

public abstract class ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    protected ReactContextBaseJavaModule(@NonNull ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @NonNull
    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    @NonNull
    public abstract String getName();
}
