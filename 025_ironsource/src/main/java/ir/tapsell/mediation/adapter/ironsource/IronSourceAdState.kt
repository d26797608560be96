/*
 * Holds process-wide mutable maps of per-request ad data and relays, plus one request listener and
 * one current request id. The handler objects in this package read mediationRequestId when they
 * are invoked, so each callback is filed under whichever id was assigned last. They also read the
 * two lateinit fields directly, and runIfInitialized is what runs a function only once both are
 * set.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue

// Shared state for IronSource callbacks, keyed by mediation request id.
internal object IronSourceAdState {
    val adInfos = mutableMapOf<String, AdInfo>()
    /**
     * Values are nullable so that a dismiss can clear an id's placement without removing its key.
     */
    val placements = mutableMapOf<String, Placement?>()
    val openedSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val clickedSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val dismissedSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val rewardedSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val revenueRelays = mutableMapOf<String, BehaviorRelay<AdRevenue>>()
    lateinit var listener: AdNetworkRequestListener
    lateinit var mediationRequestId: String

    val isUninitialized get() = !::listener.isInitialized || !::mediationRequestId.isInitialized

    fun runIfInitialized(function: () -> Unit) {
        // If either lateinit field is unset, this throws TapsellException and the function is not
        // run.
        if (this.isUninitialized) {
            throw TapsellException(
                "setRewardedVideoListener failed: listener or mediationRequestId not initialized"
            )
        } else {
            function.invoke()
        }
    }
}
