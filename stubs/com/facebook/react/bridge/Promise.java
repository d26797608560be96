/*
 * Stand-in for React Native's type com.facebook.react.bridge.Promise (React Native is not served),
 * with the members the SDK's React Native bridges call: the answer to a JavaScript call, resolved
 * with a value or rejected with an error. The host plays the JavaScript side and implements it.
 */
package com.facebook.react.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Promise {
    void resolve(@Nullable Object value);

    void reject(@NonNull Throwable throwable);
}
