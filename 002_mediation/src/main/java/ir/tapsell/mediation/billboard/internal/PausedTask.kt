/*
 * Holds a runnable together with the time left before it runs.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

data class PausedTask(
    val todo: Runnable,
    val remainedTime: Time,
) {

}
