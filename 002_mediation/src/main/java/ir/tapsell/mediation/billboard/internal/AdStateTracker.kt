/*
 * Keeps one progress relay per ad id while the ad plays. Progress updates published on the
 * notifier are forwarded to the matching relay, and a destroyed ad's relay is dropped.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdStateTracker internal constructor(private val adStateNotifier: AdStateNotifier) {
    val pendingAds = LinkedHashMap<String, PublishRelay<ProgressPosition>>()

    init {
        adStateNotifier.progressSubject.justDo(RelayUpdateAction(this))
        adStateNotifier.destroyRelay.justDo(AdRemoveHandler(this))
    }
}
