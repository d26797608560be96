package ir.tapsell.mediation.adapter.unityads;

public abstract class UnityAdsLog {
    /**
     * The tag of every log line of the Unity Ads adapter.
     */
    public static final String TAG = "UnityAds";
}
