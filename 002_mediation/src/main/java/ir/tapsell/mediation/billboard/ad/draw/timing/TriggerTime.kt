/*
 * Describes when something fires: relative to a tagged video's playback, to a tagged element
 * appearing, disappearing or being clicked, or after a plain delay. Every delay defaults to zero
 * milliseconds.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

sealed class TriggerTime {

    /**
     * Declared in the body, so each instance gets a freshly generated id that data-class equals,
     * hashCode and copy ignore; the ElementRelative adapter overwrites it after construction when
     * the JSON has one.
     */
    var id: String = IdGenerator.generateId()

    @JsonClass(generateAdapter = true)
    data class VideoRelative(
        @Json(name = "videoTag")
        val videoTag: String,
        @Json(name = "position")
        val position: VideoRelative.PlaybackPosition,
    ) : TriggerTime() {
        // Start and Complete carry their own delay; Beginning, Middle and Ending are singletons
        // without data.
        sealed class PlaybackPosition {
            @JsonClass(generateAdapter = true)
            data class Start(
                @Json(name = "delay")
                val delay: Time = 0L.millis(),
            ) : PlaybackPosition()

            @JsonClass(generateAdapter = true)
            data class Complete(
                @Json(name = "delay")
                val delay: Time = 0L.millis(),
            ) : PlaybackPosition()

            object Beginning : PlaybackPosition()
            object Middle : PlaybackPosition()
            object Ending : PlaybackPosition()
        }
    }

    @JsonClass(generateAdapter = true)
    data class ElementRelative(
        @Json(name = "elementTag")
        val elementTag: String,
        @Json(name = "state")
        val state: ElementRelative.State,
        @Json(name = "delay")
        val delay: Time = 0L.millis(),
    ) : TriggerTime() {
        enum class State {
            APPEAR,
            DISAPPEAR,
            CLICK
        }
    }

    @JsonClass(generateAdapter = true)
    data class Exact(
        @Json(name = "delay")
        val delay: Time = 0L.millis(),
    ) : TriggerTime()

}
