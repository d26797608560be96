/*
 * Wraps the ntpHosts string list model, which Moshi decodes from JSON.
 */
package ir.tapsell.mediation.clock

import com.squareup.moshi.JsonClass

internal class ClockConfig {
    @JsonClass(generateAdapter = true)
    class ClockConfigModel(val ntpHosts: List<String>)
}
