/*
 * Plays a list of Animation descriptions on a View by turning each into ObjectAnimators on the
 * rotation, scale, translation or alpha properties. It then starts them all at once in a single
 * AnimatorSet. Each animator gets its duration, repeat settings and interpolator from its
 * animation's AnimationConfig through applyConfig. Empty value lists produce no animator, and if
 * nothing at all is produced a warning is logged and nothing starts.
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
import ir.tapsell.mediation.billboard.internal.AnimatedProperty
import ir.tapsell.mediation.billboard.internal.InterpolatorType
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.billboard.internal.RepeatMode
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Extension function to animate a View with the given animations, played together.
 *
 * @param animations The animations to apply.
 */
fun View.animate(animations: List<Animation>) {

    // Collects animators from every animation in the list; their order does not matter because
    // they are played together.
    val animators = mutableListOf<ObjectAnimator>()

    animations.forEach { animation ->
        when (animation) {
            is Animation.Rotation -> {
                // The pivot is set at once from a ratio of the view's current size. For example,
                // width 200 with pivotXRatio 0.5 gives pivotX 100, but a view that is not yet laid
                // out has size 0 and gets pivot 0. The view has a single pivot, so a later
                // Rotation or Scale in the list overwrites this one.
                pivotX = width.toFloat() * animation.pivotXRatio
                pivotY = height.toFloat() * animation.pivotYRatio

                animation.values.takeIf { it.isNotEmpty() }?.let { values ->
                    ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.ROTATION.value,
                        *values.toFloatArray()
                    ).apply { applyConfig(animation.config) }.also(animators::add)
                }
            }

            is Animation.Scale -> {
                // Scale's pivotX and pivotY are treated as ratios in the same way as Rotation's,
                // so 1.0 puts the pivot at the right or bottom edge.
                pivotX = width.toFloat() * animation.pivotX
                pivotY = height.toFloat() * animation.pivotY

                // Each axis is handled independently, so an empty valuesOfX skips only scaleX. For
                // example, [1, 1.2, 1] gives one scaleX animator that passes through three
                // keyframes.
                animation.valuesOfX.takeIf { it.isNotEmpty() }?.let { values ->
                    ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.SCALE_X.value,
                        *values.toFloatArray()
                    ).apply { applyConfig(animation.config) }.also(animators::add)
                }
                animation.valuesOfY.takeIf { it.isNotEmpty() }?.let { values ->
                    ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.SCALE_Y.value,
                        *values.toFloatArray()
                    ).apply { applyConfig(animation.config) }.also(animators::add)
                }

            }

            is Animation.Translation -> {

                // Translation sets no pivot; its values are passed straight to translationX and
                // translationY as keyframes.
                animation.valuesOfX.takeIf { it.isNotEmpty() }?.let { values ->
                    ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.TRANSLATION_X.value,
                        *values.toFloatArray()
                    ).apply { applyConfig(animation.config) }.also(animators::add)
                }
                animation.valuesOfY.takeIf { it.isNotEmpty() }?.let { values ->
                    ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.TRANSLATION_Y.value,
                        *values.toFloatArray()
                    ).apply { applyConfig(animation.config) }.also(animators::add)
                }
            }

            is Animation.Fade -> {
                // Fade animates alpha through the given keyframes, for example [0, 1] fades the
                // view in.
                animation.values.takeIf { it.isNotEmpty() }?.let { values ->
                    ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.ALPHA.value,
                        *values.toFloatArray()
                    ).apply { applyConfig(animation.config) }.also(animators::add)
                }
            }
        }
    }

    // This covers both an empty input list and a list whose value lists are all empty.
    if (animators.isEmpty()) {
        Tlog.warn(
            LogTags.ANIMATION,
            LogTags.ANIMATION_DETAIL,
            "No valid animators found for the given animations."
        )
        return
    }

    // All animators start together, but each keeps its own duration and repeat settings, so they
    // may finish at different times; toList passes a copy of the collected list.
    AnimatorSet().apply {
        // Play all collected animators together
        playTogether(animators.toList())
    }.start()
}

/**
 * Applies the provided AnimationConfig to an ObjectAnimator.
 *
 * @param config The Animation configuration to apply.
 */
private fun ObjectAnimator.applyConfig(config: AnimationConfig) {
    // Set animation duration
    duration = config.duration.time

    // Set repeat count and mode
    repeatCount = if (config.repeatMode == RepeatMode.INFINITE) {
        ObjectAnimator.INFINITE
    } else {
        config.repeatCount
    }
    // Maps each RepeatMode case to an ObjectAnimator repeat mode; INFINITE restarts forever. Because the when covers
    // every case, adding a RepeatMode value without a branch here will not compile.
    repeatMode = when (config.repeatMode) {
        RepeatMode.RESTART -> ObjectAnimator.RESTART
        RepeatMode.REVERSE -> ObjectAnimator.REVERSE
        RepeatMode.INFINITE -> ObjectAnimator.RESTART
    }

    // Select and set the appropriate interpolator
    interpolator = when (config.interpolator) {
        InterpolatorType.LINEAR -> LinearInterpolator()
        InterpolatorType.ACCELERATE -> AccelerateInterpolator()
        InterpolatorType.DECELERATE -> DecelerateInterpolator()
        InterpolatorType.ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
        InterpolatorType.BOUNCE -> BounceInterpolator()
        InterpolatorType.OVERSHOOT -> OvershootInterpolator()
        InterpolatorType.ANTICIPATE -> AnticipateInterpolator()
        InterpolatorType.ANTICIPATE_OVERSHOOT -> AnticipateOvershootInterpolator()
        // The argument 1f makes the cycle interpolator run exactly one cycle over the animation's
        // duration.
        InterpolatorType.CYCLE -> CycleInterpolator(1f)
    }
}
