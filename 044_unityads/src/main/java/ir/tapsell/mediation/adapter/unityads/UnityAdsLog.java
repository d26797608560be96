package ir.tapsell.mediation.adapter.unityads;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class UnityAdsLog {
    /**
     * Built once when the class loads and shared by every log call.
     */
    public static final String TAG = Tag.constructor_impl("UnityAds");
}
