package ir.tapsell.mediation.adapter.unityads;

/**
 * Declares no members, so everything comes from UnityAdsComponent and AdapterComponent.
 */
public final class UnityAdsComponentImpl implements UnityAdsComponent {
}
