/*
 * Holds process-wide state for the IronSource adapter: the request listener, the current mediation
 * request id, and maps of ad info, placements, failures and BehaviorRelay signals. The rewarded
 * forwarder uses the current request id as the key for every map it touches. Callers should check
 * initialization before reading the two lateinit fields.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.utils.common.rx.BehaviorRelay

internal object AdapterState {
    lateinit var listener: AdNetworkRequestListener
    lateinit var mediationRequestId: String

    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    val adInfos: LinkedHashMap<String, AdInfo> = LinkedHashMap()
    val placements: LinkedHashMap<String, Placement?> = LinkedHashMap()
    val failedRequests: LinkedHashMap<String, Any?> = LinkedHashMap()
    val openedSignals: LinkedHashMap<String, BehaviorRelay<Boolean>> = LinkedHashMap()
    val closedSignals: LinkedHashMap<String, BehaviorRelay<Boolean>> = LinkedHashMap()
    val rewardedSignals: LinkedHashMap<String, BehaviorRelay<Boolean>> = LinkedHashMap()
    val revenueRelays: LinkedHashMap<String, BehaviorRelay<AdRevenue>> = LinkedHashMap()

    // Runs the block only when both listener and mediationRequestId have been set
    @JvmStatic
    fun runIfInitialized(block: () -> Unit) {
        // If either lateinit field is unset, the block is skipped and a TapsellException is
        // thrown, with the same message whichever callback called it.
        if (!isUninitialized) {
            block()
        } else {
            throw TapsellException(
                "setRewardedVideoListener failed: listener or mediationRequestId not initialized"
            )
        }
    }

    /**
     * Uses the ::isInitialized checks, so this can be read safely before either field is assigned.
     */
    val isUninitialized: Boolean
        get() = !::listener.isInitialized || !::mediationRequestId.isInitialized
}
