/*
 * Stand-in for the Liftoff (Vungle) SDK's ad options (not served), with the member the Liftoff
 * adapter sets: whether the back button closes a full-screen ad from its start.
 */
package com.vungle.ads;

public class AdConfig {
    private boolean backButtonImmediatelyEnabled = false;

    public boolean getBackButtonImmediatelyEnabled() {
        return backButtonImmediatelyEnabled;
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        backButtonImmediatelyEnabled = enabled;
    }
}
