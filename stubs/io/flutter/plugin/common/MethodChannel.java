/*
 * Stand-in for Flutter's engine type io.flutter.plugin.common.MethodChannel (Flutter is not
 * served), with the members the SDK's Flutter plugins call: a named channel over the host's
 * BinaryMessenger, invokeMethod to send a call to the Dart side, and the Result and
 * MethodCallHandler interfaces, in Flutter's shape.
 */
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(@NonNull BinaryMessenger messenger, @NonNull String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sends the call to the Dart side; no reply is awaited. */
    public void invokeMethod(@NonNull String method, @Nullable Object arguments) {
        messenger.send(name, method, arguments);
    }

    /** The reply to one method call: exactly one of its methods is called, once. */
    public interface Result {
        void success(@Nullable Object result);

        void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(@NonNull MethodCall call, @NonNull Result result);
    }
}
