/*
 * Stand-in for React Native's annotation com.facebook.react.bridge.ReactMethod (React Native is not
 * served): marks a native module's method that the JavaScript side may call. The host calls the
 * marked methods by name.
 */
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
