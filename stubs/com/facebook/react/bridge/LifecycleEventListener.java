/*
 * Stand-in for React Native's type com.facebook.react.bridge.LifecycleEventListener (React Native
 * is not served): the host activity's resume, pause and destroy, as a native module hears them.
 */
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
