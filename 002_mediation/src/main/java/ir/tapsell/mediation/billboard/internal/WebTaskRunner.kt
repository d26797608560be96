/*
 * The ready signal of playable pages: subscribers run once a page has reported it is ready, and
 * subscribers that come later run at once.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay

object WebTaskRunner {
    val scheduler = BehaviorRelay<Boolean>()
}
