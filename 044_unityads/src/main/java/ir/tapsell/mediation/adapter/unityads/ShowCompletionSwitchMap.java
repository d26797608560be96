/*
 * Maps UnityAdsShowCompletionState ordinals to case numbers: COMPLETED becomes 1 and SKIPPED
 * becomes 2, and any other state stays 0.
 */
package ir.tapsell.mediation.adapter.unityads;

import com.unity3d.ads.UnityAds;

public abstract class ShowCompletionSwitchMap {
    // Maps UnityAdsShowCompletionState ordinals to switch case indices.
    public static final int[] $SwitchMap$com$unity3d$ads$UnityAds$UnityAdsShowCompletionState;

    static {
        // Sized from the Unity SDK's enum at runtime. Each entry is guarded, so a state absent
        // from that SDK is skipped.
        int[] map = new int[UnityAds.UnityAdsShowCompletionState.values().length];
        try {
            map[UnityAds.UnityAdsShowCompletionState.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[UnityAds.UnityAdsShowCompletionState.SKIPPED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$unity3d$ads$UnityAds$UnityAdsShowCompletionState = map;
    }
}
