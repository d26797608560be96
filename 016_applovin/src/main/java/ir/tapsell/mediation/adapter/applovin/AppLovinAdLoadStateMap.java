/*
 * Builds once, at class load, a table giving each AppLovin ad load state a fixed case number from
 * 1 to 3, so code can switch on the state's ordinal.
 */
package ir.tapsell.mediation.adapter.applovin;

import com.applovin.mediation.MaxNetworkResponseInfo;

public abstract class AppLovinAdLoadStateMap {
    // Maps each ad load state's ordinal to its switch case index
    public static final int[] $SwitchMap$com$applovin$mediation$MaxNetworkResponseInfo$AdLoadState;

    static {
        // States that are not assigned below keep the value 0 in their slot.
        int[] states = new int[MaxNetworkResponseInfo.AdLoadState.values().length];
        try {
            // If a NoSuchFieldError occurs, only this state's slot stays at 0.
            states[MaxNetworkResponseInfo.AdLoadState.AD_LOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            states[MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            states[MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$applovin$mediation$MaxNetworkResponseInfo$AdLoadState = states;
    }
}
