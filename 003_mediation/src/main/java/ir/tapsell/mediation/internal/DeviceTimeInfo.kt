/*
 * Groups the device's clock readings, its timezone name and its automatic time and timezone flags.
 */
package ir.tapsell.mediation.internal

data class DeviceTimeInfo(
    val trustedTime: Long?,
    val ntpTime: Long?,
    val timezone: String,
    val autoTime: Boolean,
    val autoTimezone: Boolean
)
