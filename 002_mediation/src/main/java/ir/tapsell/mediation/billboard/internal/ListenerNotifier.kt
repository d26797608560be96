/*
 * Hands the ad state events of the billboard engine on to the mediation listener of each shown ad.
 * The adapters register the listener under the billboard ad id when they show the ad; impressions,
 * clicks, show failures and rewards then reach it from the state notifier's relays, always on the
 * CPU executor. When the ad is hidden (its last page ended, or it was closed), the close handlers
 * the adapters added for it run, and the ad's listener and handlers are dropped.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class ListenerNotifier(
    val registry: AdStateNotifier
) {
    private val listeners = LinkedHashMap<String, AdapterAdStateListener>()

    /**
     * Per ad id, what runs once the ad is hidden (the close callbacks), in the order added.
     */
    val handles = LinkedHashMap<String, MutableList<() -> Unit>>()

    init {
        registry.impressionRelay.justDo { adId ->
            listeners[adId]?.let { cpuExecutor { it.onAdImpression() } }
        }
        registry.clickRelay.justDo { info ->
            listeners[info.adId]?.let { cpuExecutor { it.onAdClicked() } }
        }
        registry.failureRelay.justDo { info ->
            listeners[info.adId]?.let { cpuExecutor { it.onAdFailed(info.message) } }
        }
        registry.rewardRelay.justDo { adId ->
            // Called at once (relays deliver on the CPU executor), ahead of the close queued there.
            (listeners[adId] as? AdapterAdStateListener.Rewarded)?.onRewarded()
        }
        registry.hiddenRelay.justDo { adId ->
            // The reward check runs on the same hide before this (it subscribed earlier) and its
            // reward is delivered on the CPU executor, so the close and the removal of the
            // listener are queued there after it: the reward reaches the listener first.
            handles.remove(adId)?.let { closers -> cpuExecutor { closers.forEach { it() } } }
            cpuExecutor { listeners.remove(adId) }
        }
    }

    /**
     * A later registration for the same ad id replaces the earlier listener.
     */
    fun register(adId: String, listener: AdapterAdStateListener) {
        listeners[adId] = listener
    }
}
