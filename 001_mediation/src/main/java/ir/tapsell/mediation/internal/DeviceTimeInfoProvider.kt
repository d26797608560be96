/*
 * Takes a snapshot of device time data for reporting: NTP and trusted clock times, the default
 * time zone id, and whether automatic time and time zone are on.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import android.provider.Settings
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.util.TimeZone

internal class DeviceTimeInfoProvider(private val clock: TapsellClock, private val context: Context) {
    fun deviceTimeInfo(): DeviceTimeInfo {
        val ntpTimeMs = clock.getCurrentNtpTimeMs()
        val trustedTimeMs = clock.getCurrentTrustedTimeMs()
        val timeZone = TimeZone.getDefault().id
        // getInt falls back to 0 when the setting is absent, so a missing setting reads as
        // disabled.
        val autoTimeEnabled =
            Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1
        val autoTimezoneEnabled =
            Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1
        // Arguments are positional, and trusted time comes before NTP time here; swapping them
        // would mislabel the values.
        return DeviceTimeInfo(
            trustedTimeMs,
            ntpTimeMs,
            timeZone,
            autoTimeEnabled,
            autoTimezoneEnabled
        )
    }
}
