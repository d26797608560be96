/*
 * Pairs a playback position with the callback to run when playback reaches it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

data class PositionTrigger(
        val position: Time,
        val callback: () -> Unit
)
