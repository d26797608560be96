/*
 * Holds rewarded-ad state in a single process-wide object: the current request listener and
 * mediation id, plus maps keyed by string id. invokeWhenInitialized guards work that needs both
 * lateinit fields and throws TapsellException if either one has not been assigned.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal object RewardedState {

    lateinit var listener: AdNetworkRequestListener

    lateinit var mediationRequestId: String

    /**
     * This is true if either field is unassigned. It checks instead of reading them, because
     * reading an unassigned lateinit field throws.
     */
    val isUninitialized: Boolean
        get() = !::listener.isInitialized || !::mediationRequestId.isInitialized


    val adInfos = mutableMapOf<String, AdInfo?>()

    val showFailSubjects = mutableMapOf<String, Any>()

    val readySubjects = mutableMapOf<String, Any>()

    val loadFailSubjects = mutableMapOf<String, Any>()

    val openSubjects = mutableMapOf<String, Any>()

    val closeSubjects = mutableMapOf<String, Any>()

    val rewardSubjects = mutableMapOf<String, Any>()


    @JvmStatic
    fun invokeWhenInitialized(function: () -> Unit) {
        if (isUninitialized) {
            throw TapsellException("setRewardedVideoListener failed: listener or mediationRequestId not initialized")
        } else {
            function()
        }
    }
}
