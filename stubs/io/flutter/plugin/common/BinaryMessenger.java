/*
 * Stand-in for Flutter's engine type io.flutter.plugin.common.BinaryMessenger (Flutter is not
 * served). Here it is a plain interface that the host implements, playing the Dart side: each
 * method call a MethodChannel invokes reaches it as the channel's name, the method and its
 * arguments, unencoded.
 */
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BinaryMessenger {
    void send(@NonNull String channel, @NonNull String method, @Nullable Object arguments);
}
