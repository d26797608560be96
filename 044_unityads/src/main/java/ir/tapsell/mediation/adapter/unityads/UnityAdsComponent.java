package ir.tapsell.mediation.adapter.unityads;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

/**
 * Adds no members of its own to AdapterComponent.
 */
public interface UnityAdsComponent extends AdapterComponent {
}
