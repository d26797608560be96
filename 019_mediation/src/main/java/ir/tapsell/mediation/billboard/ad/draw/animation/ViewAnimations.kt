/*
 * Turns a list of animation descriptions into Android property animators on a View and starts them
 * together. View.animate walks the list and builds one ObjectAnimator for each non-empty value
 * array and property. It configures each animator through applyConfig with the entry's own config,
 * then plays them all in one AnimatorSet. Rotation and Scale entries also move the View's pivot,
 * which the View holds as shared state, so the last such entry in the list sets the pivot for
 * every animator. Null entries and empty arrays add nothing; if no animator results, a warning is
 * logged and nothing starts.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.AnimationProperty
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.InterpolatorType
import ir.tapsell.mediation.billboard.RepeatMode

/**
 * Extension function for View to apply a list of animations to the View.
 * Supports Rotation, Scale, Translation and Fade animations, played together.
 *
 * @param animations A list of animations to be applied to the View.
 *
 */
fun View.animate(animations: List<Animation?>) {
    // Collects the animators built from the list; none is started until the loop ends, so they all
    // begin together.
    val animatorList = mutableListOf<ObjectAnimator>()
    for (animation in animations) {
        // Null entries and any Animation type other than the four handled below fall to the empty
        // else branch and are ignored.
        when (animation) {
            is Animation.Rotation -> {
                // pivotX and pivotY are fractions of the View's size: with width 200 and pivotX
                // 0.5 the pivot sits 100 px from the left edge. The View has a single pivot, so a
                // later Rotation or Scale in the list overwrites this for all animators.
                pivotX = width * animation.pivotX
                pivotY = height * animation.pivotY
                // An empty array produces no animator; otherwise every listed value becomes a
                // keyframe, so [0, 90, 0] turns to 90 and back.
                animation.values.takeIf { it.isNotEmpty() }?.let {
                    animatorList.add(
                        ObjectAnimator.ofFloat(
                            this,
                            AnimationProperty.ROTATION.value,
                            *it.toFloatArray()
                        ).apply {
                            applyConfig(this, animation.config())
                        }
                    )
                }
            }
            is Animation.Scale -> {
                pivotX = width * animation.pivotX
                pivotY = height * animation.pivotY
                // X and Y scale are separate animators that share the entry's config; if one axis
                // has no values, only the other axis animates.
                animation.xValues.takeIf { it.isNotEmpty() }?.let {
                    animatorList.add(
                        ObjectAnimator.ofFloat(
                            this,
                            AnimationProperty.SCALE_X.value,
                            *it.toFloatArray()
                        ).apply {
                            applyConfig(this, animation.config())
                        }
                    )
                }
                animation.yValues.takeIf { it.isNotEmpty() }?.let {
                    animatorList.add(
                        ObjectAnimator.ofFloat(
                            this,
                            AnimationProperty.SCALE_Y.value,
                            *it.toFloatArray()
                        ).apply {
                            applyConfig(this, animation.config())
                        }
                    )
                }
            }
            is Animation.Translation -> {
                // Translation and Fade leave the pivot unchanged; as with Scale, each axis gets an
                // animator only when its array is non-empty.
                animation.xValues.takeIf { it.isNotEmpty() }?.let {
                    animatorList.add(
                        ObjectAnimator.ofFloat(
                            this,
                            AnimationProperty.TRANSLATION_X.value,
                            *it.toFloatArray()
                        ).apply {
                            applyConfig(this, animation.config())
                        }
                    )
                }
                animation.yValues.takeIf { it.isNotEmpty() }?.let {
                    animatorList.add(
                        ObjectAnimator.ofFloat(
                            this,
                            AnimationProperty.TRANSLATION_Y.value,
                            *it.toFloatArray()
                        ).apply {
                            applyConfig(this, animation.config())
                        }
                    )
                }
            }
            is Animation.Fade -> {
                animation.values.takeIf { it.isNotEmpty() }?.let {
                    animatorList.add(
                        ObjectAnimator.ofFloat(
                            this,
                            AnimationProperty.ALPHA.value,
                            *it.toFloatArray()
                        ).apply {
                            applyConfig(this, animation.config())
                        }
                    )
                }
            }
            else -> {
            }
        }
    }
    // Reached when every entry was null, of an unhandled type, or had only empty arrays; any pivot
    // set above stays in place.
    if (animatorList.isEmpty()) {
        Tlog.warn(
            BillboardLogTags.javascriptTag,
            BillboardLogTags.animatorTag,
            "No valid animators found for the given animations."
        )
        return
    }
    // playTogether starts all animators at the same moment, but each keeps its own duration,
    // repeat settings and interpolator, so they can finish at different times.
    AnimatorSet().apply {
        playTogether(animatorList.toList())
        start()
    }
}

/**
 * Helper function to apply configuration to an ObjectAnimator.
 *
 * @param animator The ObjectAnimator to configure.
 * @param config The AnimationConfig containing the settings to apply.
 */
fun applyConfig(animator: ObjectAnimator, config: AnimationConfig) {
    animator.apply {
        // ObjectAnimator durations are in milliseconds, so config.duration.time is used as a
        // millisecond count.
        duration = config.duration.time
        // INFINITE ignores config.repeatCount and loops without end. Otherwise the count is the
        // number of runs after the first, so a repeatCount of 2 plays three times.
        repeatCount = if (config.repeatMode == RepeatMode.INFINITE) ObjectAnimator.INFINITE else config.repeatCount
        // This when has no else branch, so a new RepeatMode value will not compile until it is
        // mapped here. INFINITE replays from the start on each loop.
        repeatMode = when (config.repeatMode) {
            RepeatMode.RESTART -> ObjectAnimator.RESTART
            RepeatMode.REVERSE -> ObjectAnimator.REVERSE
            RepeatMode.INFINITE -> ObjectAnimator.RESTART
        }
        // A new interpolator is created on each call; CYCLE uses one full sine cycle per run.
        interpolator = when (config.interpolator) {
            InterpolatorType.LINEAR -> LinearInterpolator()
            InterpolatorType.ACCELERATE -> AccelerateInterpolator()
            InterpolatorType.DECELERATE -> DecelerateInterpolator()
            InterpolatorType.ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
            InterpolatorType.BOUNCE -> BounceInterpolator()
            InterpolatorType.OVERSHOOT -> OvershootInterpolator()
            InterpolatorType.ANTICIPATE -> AnticipateInterpolator()
            InterpolatorType.ANTICIPATE_OVERSHOOT -> AnticipateOvershootInterpolator()
            InterpolatorType.CYCLE -> CycleInterpolator(1f)
        }
    }
}
