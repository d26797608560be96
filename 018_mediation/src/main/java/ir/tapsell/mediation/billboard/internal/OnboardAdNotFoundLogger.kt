/*
 * An action that logs an error under the show and full-screen tags when no onboard ad matches an
 * id, and attaches that id to the entry.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class OnboardAdNotFoundLogger(
    private val adId: String,
) : () -> Unit {
    override fun invoke() {
        Tlog.error(
            moduleTag,
            LogTag.T_SHOW,
            fullScreenTag,
            "No onboard ad was found with the provided id.",
            "adId" to adId,
        )
    }
}
