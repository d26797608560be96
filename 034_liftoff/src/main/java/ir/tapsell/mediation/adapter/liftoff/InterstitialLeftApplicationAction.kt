/*
 * Logs a trace tagged with the interstitial request's zone id when invoked, serving as a
 * no-argument callback for an interstitial leaving the application.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.core.internal.log.Tlog

internal class InterstitialLeftApplicationAction(
    private val interstitial: AdapterRequest.Interstitial,
) : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            tag = LiftoffConstants.TAG,
            message = "Interstitial ad has left the application",
            "ZoneId" to interstitial.zoneId,
        )
    }
}
