/*
 * Receives native-ad callbacks from the Unity side, keyed by ad id, and passes them into the
 * Billboard component's state relays and click handling. Each method returns silently on a null ad
 * id. It then fetches the onboard ad controller and throws TapsellException when the Billboard
 * component is not available. Impressions go through a per-id lifecycle state kept in the shared
 * state notifier, so each id is relayed once. Failures are relayed on every call. Clicks look the
 * ad up in the onboard ads holder and click the matching element of its first page.
 */
package ir.tapsell.mediation.billboard.unity

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.UnityConstants
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.OnboardAdControllerProvider
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.FailedAdInfo

object Billboard {
    @JvmStatic
    fun onNativeAdImpression(adId: String?) {
        if (adId == null) return
        // The component lookup only checks that Billboard is registered; the controller itself
        // comes from OnboardAdControllerProvider.instance.
        val adComponent = TapsellInternals.getComponent(BillboardComponent::class.java)?.let { OnboardAdControllerProvider.instance }
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        val relays = adComponent.stateNotifier
        // The impression is only reported the first time for each ad
        val state = relays.impressionStates.getOrPut(adId) { LifecycleState() }
        if (!state.isCompleted) {
            Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad impression")
            relays.impressionRelay.accept(adId)
        }
        // The state is completed after the check, so a repeated call with the same id finds it
        // completed and skips the relay.
        state.complete()
    }

    @JvmStatic
    fun onNativeAdClick(adId: String?, elementTag: String?) {
        if (adId == null) return
        // A null tag throws a NullPointerException here, while a null ad id only returns.
        elementTag!!
        val adComponent = TapsellInternals.getComponent(BillboardComponent::class.java)?.let { OnboardAdControllerProvider.instance }
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        // Only the first page of the ad is searched; an ad with no pages takes the same error path
        // as an unknown id.
        val page = adComponent.onboardAdsHolder.find(adId)?.ad?.pages?.firstOrNull()
        if (page != null) {
            // If several elements share the tag, only the first one is clicked.
            val element = page.elements.firstOrNull { it.tag == elementTag }
            if (element != null) {
                element.performClick(adComponent.context)
            } else {
                Tlog.error(
                    BillboardLogTags.billboardTag,
                    UnityConstants.LogTag.T_UNITY,
                    "Element click was triggered but no element was found with the provided tag.",
                    "tag" to elementTag,
                )
            }
        } else {
            Tlog.error(
                BillboardLogTags.billboardTag,
                UnityConstants.LogTag.T_UNITY,
                "Element click was triggered but no onBoard ad was found with the provided id.",
            )
        }
    }

    @JvmStatic
    fun onNativeAdImpressionFailure(adId: String?, error: String?) {
        if (adId == null) return
        val adComponent = TapsellInternals.getComponent(BillboardComponent::class.java)?.let { OnboardAdControllerProvider.instance }
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        // A null error is relayed as an empty message.
        val message = error.orEmpty()
        val relays = adComponent.stateNotifier
        Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad show failure")
        // Unlike impressions, failures are not deduplicated, so every call relays one
        // FailedAdInfo.
        relays.failureRelay.accept(FailedAdInfo(adId, message))
    }
}
