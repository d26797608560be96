/*
 * Keeps one publish relay per ad id and forwards each progress update from AdStateNotifier to the
 * relay of that ad. The relay is removed when the ad is destroyed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.rx.PublishRelay

internal class AdUpdateRouter(val adStateNotifier: AdStateNotifier) {
    /**
     * Nothing in this class adds entries. An update whose adId has no relay is dropped because the
     * lookup returns null.
     */
    val relays = LinkedHashMap<String, PublishRelay<Any?>>()

    init {
        adStateNotifier.addDestroyListener(RemoveRelayAction())
        adStateNotifier.addUpdateListener(ForwardUpdateAction())
    }

    private inner class RemoveRelayAction : (String) -> Unit {
        override fun invoke(adId: String) {
            relays.remove(adId)
        }
    }

    private inner class ForwardUpdateAction : (ProgressInfo) -> Unit {
        override fun invoke(update: ProgressInfo) {
            relays[update.adId]?.accept(update.position)
        }
    }
}
