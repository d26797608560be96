/*
 * Data holder pairing a Runnable with a remainedTime value.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

data class PausedTask(
    val todo: Runnable,
    val remainedTime: Time,
)
