/*
 * Stand-in for Flutter's engine type io.flutter.plugin.common.MethodCall (Flutter is not served):
 * a method name and its arguments, with the members the SDK's Flutter plugins call, in Flutter's
 * shape. A call's named arguments are a Map.
 */
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class MethodCall {
    @NonNull
    public final String method;
    @Nullable
    public final Object arguments;

    public MethodCall(@NonNull String method, @Nullable Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The value of the named argument, or null when there are no arguments or the key is absent.
     * Throws ClassCastException when the arguments are not a Map.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T argument(@NonNull String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        throw new ClassCastException("The arguments of " + method + " are not a Map");
    }
}
