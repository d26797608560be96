/*
 * Timing settings shared by every Animation. Every field has a default, so an empty JSON object
 * yields a 1000 ms duration, a repeatCount of 0, RESTART mode and a LINEAR interpolator.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.billboard.internal.InterpolatorType
import ir.tapsell.mediation.billboard.RepeatMode

@JsonClass(generateAdapter = true)
public data class AnimationConfig(
    public val duration: Time = millis(1000L),
    public val repeatCount: Int = 0,
    public val repeatMode: RepeatMode = RepeatMode.RESTART,
    public val interpolator: InterpolatorType = InterpolatorType.LINEAR
)
