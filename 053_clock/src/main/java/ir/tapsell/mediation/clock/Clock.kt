package ir.tapsell.mediation.clock

/** A source of the current time, in milliseconds since the epoch. */
interface Clock {
    val currentTimeMs: Long
}

/** A time of the clock, and whether it comes from an NTP server (rather than the device). */
data class ClockTime(val timeMs: Long, val isNtpTime: Boolean)
