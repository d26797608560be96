/*
 * Models trigger timing as one of three cases: after an event on a tagged element plus a delay, at
 * a tagged video's start or completion plus a delay, or at a fixed delay. Every delay defaults to
 * zero milliseconds when omitted.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

sealed class TriggerTime {
    /**
     * Not a constructor parameter, so each instance starts with a fresh generated id; the JSON
     * adapters overwrite it after construction when the input carries one.
     */
    var id = IdGenerator.generateId()

    @JsonClass(generateAdapter = true)
    data class ElementRelative(
        @Json(name = "elementTag")
        val elementTag: String,
        @Json(name = "state")
        val state: AdEventType,
        @Json(name = "delay")
        val delay: Time = millis(0L)
    ) : TriggerTime()

    @JsonClass(generateAdapter = true)
    data class VideoRelative(
        @Json(name = "videoTag")
        val videoTag: String,
        @Json(name = "position")
        val position: PlaybackPosition
    ) : TriggerTime() {

        sealed class PlaybackPosition {
            @JsonClass(generateAdapter = true)
            data class Start(
                @Json(name = "delay")
                val delay: Time = millis(0L)
            ) : PlaybackPosition()

            @JsonClass(generateAdapter = true)
            data class Complete(
                @Json(name = "delay")
                val delay: Time = millis(0L)
            ) : PlaybackPosition()
        }
    }

    @JsonClass(generateAdapter = true)
    data class Exact(
        @Json(name = "delay")
        val delay: Time = millis(0L)
    ) : TriggerTime()
}
