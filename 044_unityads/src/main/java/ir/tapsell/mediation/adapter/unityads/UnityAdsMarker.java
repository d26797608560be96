/*
 * Has no fields or methods, so it carries no state or behaviour.
 */
package ir.tapsell.mediation.adapter.unityads;

public final class UnityAdsMarker {
}
