package ir.tapsell.mediation.time

import android.content.Context
import android.provider.Settings

import ir.tapsell.mediation.clock.TapsellClock

import java.util.TimeZone

class DeviceTimeProvider(
    private val clock: TapsellClock,
    private val context: Context
) {

    /*
     * Checks if a global setting is set to 1; a missing setting counts as disabled.
     */
    private fun isSettingEnabled(key: String): Boolean {
        return Settings.Global.getInt(context.contentResolver, key, 0) == 1
    }

    /**
     * Every call reads both clocks, the default zone and both settings afresh, so nothing is
     * cached.
     */
    fun getDeviceTimeInfo(): DeviceTimeInfo {
        // This NTP reading fills ntpTime despite the local name.
        val regionTime = clock.currentNtpTimeMs
        val trustedTime = clock.currentTimeMs
        val timeZone = TimeZone.getDefault().id

        // Check for "Automatic Date & Time" setting
        val isAutoTime = isSettingEnabled(Settings.Global.AUTO_TIME)

        // Check for "Automatic Time Zone" setting
        val isAutoTimezone = isSettingEnabled(Settings.Global.AUTO_TIME_ZONE)

        return DeviceTimeInfo(
            trustedTime = trustedTime,
            ntpTime = regionTime,
            timezone = timeZone,
            autoTime = isAutoTime,
            autoTimezone = isAutoTimezone,
        )
    }
}
