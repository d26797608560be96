/*
 * Stand-in for React Native's type com.facebook.react.bridge.JavaScriptModule (React Native is not
 * served): the marker of an interface whose calls go to the JavaScript side, which the host plays.
 */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
