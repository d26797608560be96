/*
 * Extends Clock with a nullable Ntp time reading, sync calls and shutdown.
 */
package ir.tapsell.mediation.clock

interface TapsellClockProcessor: Clock {

    override val currentTimeMs: Long

    val currentNtpTimeMs: Long?

    val currentTime: ClockTime
    fun sync(): Boolean
    fun syncInBackground()
    fun shutdown()

}
