/*
 * Stand-in for React Native's type com.facebook.react.modules.core.DeviceEventManagerModule (React
 * Native is not served), with the member the SDK's React Native bridge uses: the JavaScript module
 * RCTDeviceEventEmitter, which takes the events sent to the JavaScript side (the host implements
 * it).
 */
package com.facebook.react.modules.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(@NonNull String eventName, @Nullable Object data);
    }
}
