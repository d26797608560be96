/*
 * Holds an animation's timing settings; every field has a default, so an empty JSON object gives a
 * one-second, zero-repeat, RESTART, LINEAR config.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonClass
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.billboard.Interpolator
import ir.tapsell.mediation.billboard.RepeatMode

@JsonClass(generateAdapter = true)
data class AnimationConfig(
  val duration: Time = millis(1000L),
  val repeatCount: Int = 0,
  val repeatMode: RepeatMode = RepeatMode.RESTART,
  val interpolator: Interpolator = Interpolator.LINEAR,
)
