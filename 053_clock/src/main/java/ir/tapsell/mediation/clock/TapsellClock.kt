package ir.tapsell.mediation.clock

import ir.tapsell.mediation.clock.internal.ClockSource
import ir.tapsell.mediation.clock.internal.ContextTimeSource
import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * The SDK's trusted clock: the device's time corrected by the offset that the last NTP sync found.
 * Until a sync has succeeded (now or in an earlier run) there is no NTP time, and the current time
 * is the device's.
 */
class TapsellClock(
    private val clockSource: ClockSource,
    private val contextTimeSource: ContextTimeSource
) : TapsellClockProcessor {
    @Volatile
    private var isShutDown = false

    override val currentNtpTimeMs: Long?
        get() = clockSource.offsetMs?.let { contextTimeSource.currentTimeMs() + it }

    override val currentTimeMs: Long
        get() = currentNtpTimeMs ?: contextTimeSource.currentTimeMs()

    override val currentTime: ClockTime
        get() = currentNtpTimeMs?.let { ClockTime(it, true) } ?: ClockTime(contextTimeSource.currentTimeMs(), false)

    /** Starts the first sync in the background. */
    fun initialize() = syncInBackground()

    override fun sync(): Boolean = !isShutDown && clockSource.sync()

    override fun syncInBackground() = cpuExecutor { sync() }

    override fun shutdown() {
        isShutDown = true
    }
}
