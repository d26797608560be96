/*
 * Singleton holding one shared relay that signals whether a playable is ready.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.rx.BehaviorRelay

internal object PlayableState {
    val playableReady = BehaviorRelay<Boolean>()
}
