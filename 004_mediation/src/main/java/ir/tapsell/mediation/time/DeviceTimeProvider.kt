package ir.tapsell.mediation.time

import android.content.Context
import android.provider.Settings

import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.tpslav

import java.util.TimeZone

/**
 * Provider for gathering timing-related settings and clock information.
 *
 * @param clock The clock used for retrieving current NTP and trusted time.
 * @param context The context used for accessing global settings.
 */
internal class DeviceTimeProvider(
    private val clock: TapsellClock,
    private val context: Context
) {
    /**
     * Retrieves a snapshot of the device's timing configuration.
     *
     * @return An [tpslav] holding the clock times, time zone and automatic time settings.
     */
    fun getDeviceTimeInfo(): tpslav {
        val ntp = clock.currentNtpTimeMs
        val trust = clock.currentTrustedTimeMs
        val zone = TimeZone.getDefault().id

        // currentTimeMs takes the trusted time, not the NTP time or the device wall clock.
        return tpslav(
            currentTimeMs = trust,
            ntpTimeMs = ntp,
            timeZoneId = zone,
            autoTimeEnable = isSettingEnabled(Settings.Global.AUTO_TIME),
            autoTimeZoneEnable = isSettingEnabled(Settings.Global.AUTO_TIME_ZONE)
        )
    }

    /**
     * Checks if a specific global setting is enabled.
     */
    private fun isSettingEnabled(setting: String): Boolean {
        // A setting that is absent reads as 0, so only a stored value of exactly 1 counts as
        // enabled.
        return Settings.Global.getInt(context.contentResolver, setting, 0) == 1
    }
}
