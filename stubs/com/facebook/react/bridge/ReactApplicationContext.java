/*
 * Stand-in for React Native's type com.facebook.react.bridge.ReactApplicationContext (React Native
 * is not served), with the members the SDK's React Native bridge calls: the activity on top of the
 * app and getJSModule, which gives the JavaScript module of an interface. The host plays the
 * JavaScript side: it gives the activity and the modules it implements.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReactApplicationContext extends ContextWrapper {
    @Nullable
    private final Activity currentActivity;
    private final JavaScriptModule[] jsModules;

    public ReactApplicationContext(@NonNull Activity currentActivity, @NonNull JavaScriptModule... jsModules) {
        super(currentActivity.getApplicationContext());
        this.currentActivity = currentActivity;
        this.jsModules = jsModules;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The host's module that implements [moduleInterface]; throws when the JavaScript side has none. */
    @NonNull
    public <T extends JavaScriptModule> T getJSModule(@NonNull Class<T> moduleInterface) {
        for (JavaScriptModule module : jsModules) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        throw new IllegalStateException("No JavaScript module " + moduleInterface.getName());
    }
}
