package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.AnimationRepeat
import ir.tapsell.mediation.billboard.internal.InterpolatorType
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

/**
 * Every parameter has a default, so an empty JSON object yields 1000 ms, zero repeats, RESTART and
 * LINEAR. Any key present overrides only its own field.
 */
@JsonClass(generateAdapter = true)
/**
 * @property duration of this animation in [Time] unit, the default value is 1000 milliseconds.
 * @property repeatCount Defines how many times the animation should repeat.
 *                       The default value is 0.
 * @property repeatMode Defines the repeat mode used to repeat the animation after its first
 *                      iteration, the default value is [AnimationRepeat.RESTART].
 * @property interpolator Defines which interpolator should use to calculate between specified [Animation] frames,
 *                        the default value is [InterpolatorType.LINEAR].
 */
public data class AnimationConfig(
    val duration: Time = millis(1000),
    val repeatCount: Int = 0,
    val repeatMode: AnimationRepeat = AnimationRepeat.RESTART,
    val interpolator: InterpolatorType = InterpolatorType.LINEAR
)
