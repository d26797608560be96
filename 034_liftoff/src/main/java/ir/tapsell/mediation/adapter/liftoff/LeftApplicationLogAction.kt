/*
 * Logs, as a runnable action, that a rewarded ad took the user out of the app, and tags the trace
 * with the request's zone id.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.core.internal.log.Tlog

internal class LeftApplicationLogAction(private val adapter: LiftoffRewardedAdapter,
                                        private val rewarded: AdapterRequest.Rewarded) : () -> Unit {
    override fun invoke() {
        Tlog.trace(LiftoffLogTag.tag, "${adapter.type} ad has left the application", "ZoneId" to rewarded.zoneId)
    }
}
