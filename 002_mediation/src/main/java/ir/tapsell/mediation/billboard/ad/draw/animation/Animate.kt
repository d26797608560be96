/*
 * Turns a list of Animation descriptions into Android property animators on one view and plays
 * them all at once. Each Animation variant yields up to two ObjectAnimators, one per axis or one
 * for its single property, and applyConfig tunes each from that animation's own config. All of
 * them go into one AnimatorSet that starts them together. Variants with empty value lists add
 * nothing, and when nothing is added only a warning is logged.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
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

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.AnimationProperty
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.RepeatMode
import ir.tapsell.mediation.billboard.internal.InterpolatorType

/**
 * Extension function to animate a view using a list of animations.
 *
 * @param animations A list of [Animation] objects specifying the animation type, values, and config.
 */
internal fun View.animate(animations: List<Animation>) {
    // Collects every animator built below; their order has no effect because they are all started
    // at the same moment.
    val animators = mutableListOf<Animator>()

    for (animation in animations) {
        when (animation) {
            is Animation.Rotation -> {
                // Pivot values are fractions of the view's current size: a 200 px wide view with
                // pivotX 0.5 pivots at 100 px. The pivot is a single property of the view, so when
                // the list holds several Rotation or Scale entries, the last one processed sets
                // the pivot for all of them. Before layout the width is 0, so the pivot lands at
                // 0.
                this.pivotX = this.width * animation.pivotX // Pivot X
                this.pivotY = this.height * animation.pivotY // Pivot Y
                // A single value animates from the property's current value to that value; several
                // values act as keyframes spread evenly over the duration.
                if (animation.values.isNotEmpty()) {
                    val animator = ObjectAnimator.ofFloat(
                        this,
                        AnimationProperty.ROTATION.value,
                        *animation.values.toFloatArray()
                    ).apply {
                        applyConfig(this, animation.config)
                    }
                    animators.add(animator)
                }
            }

            is Animation.Scale -> {
                this.pivotX = this.width * animation.pivotX // Pivot X
                this.pivotY = this.height * animation.pivotY // Pivot Y
                // X and Y scale become separate animators sharing one config, so either axis can
                // be left out by giving it no values.
                if (animation.valuesOfX.isNotEmpty()) {
                    val animator = ObjectAnimator.ofFloat(
                        this,
                        AnimationProperty.SCALE_X.value,
                        *animation.valuesOfX.toFloatArray()
                    ).apply {
                        applyConfig(this, animation.config)
                    }
                    animators.add(animator)
                }
                if (animation.valuesOfY.isNotEmpty()) {
                    val animator = ObjectAnimator.ofFloat(
                        this,
                        AnimationProperty.SCALE_Y.value,
                        *animation.valuesOfY.toFloatArray()
                    ).apply {
                        applyConfig(this, animation.config)
                    }
                    animators.add(animator)
                }
            }

            is Animation.Translation -> {
                // Translation sets no pivot; its values are pixel offsets from the view's laid-out
                // position.
                if (animation.valuesOfX.isNotEmpty()) {
                    val animator = ObjectAnimator.ofFloat(
                        this,
                        AnimationProperty.TRANSLATION_X.value,
                        *animation.valuesOfX.toFloatArray()
                    ).apply {
                        applyConfig(this, animation.config)
                    }
                    animators.add(animator)
                }
                if (animation.valuesOfY.isNotEmpty()) {
                    val animator = ObjectAnimator.ofFloat(
                        this,
                        AnimationProperty.TRANSLATION_Y.value,
                        *animation.valuesOfY.toFloatArray()
                    ).apply {
                        applyConfig(this, animation.config)
                    }
                    animators.add(animator)
                }
            }

            is Animation.Fade -> {
                // Alpha keyframes, where 0 is fully transparent and 1 is fully opaque.
                if (animation.values.isNotEmpty()) {
                    val animator = ObjectAnimator.ofFloat(
                        this,
                        AnimationProperty.ALPHA.value,
                        *animation.values.toFloatArray()
                    ).apply {
                        applyConfig(this, animation.config)
                    }
                    animators.add(animator)
                }
            }
        }
    }

    // Reached when the list is empty or every entry had empty value lists. Nothing is started, but
    // any pivot set above stays on the view.
    if (animators.isEmpty()) {
        Tlog.warn(
            BillboardLogTags.billboardTag,
            BillboardLogTags.animatorTag,
            message = "No valid animators found for the given animations."
        )
        return
    }

    val animatorSet = AnimatorSet().apply {
        // Each animator keeps its own duration, repeat settings and interpolator, so they start
        // together but may finish at different times.
        playTogether(animators.toList())
    }
    animatorSet.start()
}

/**
 * Applies additional configuration to an animator, including duration, repeat settings, and interpolator.
 *
 * @param animator The [ObjectAnimator] to apply the config to.
 * @param config The [AnimationConfig] specifying additional parameters.
 */
internal fun applyConfig(animator: ObjectAnimator, config: AnimationConfig) {
    // Converts the configured duration into the milliseconds that ValueAnimator expects.
    animator.duration = config.duration.toMillis()
    // INFINITE overrides repeatCount with ValueAnimator.INFINITE. Otherwise repeatCount counts
    // extra runs after the first, so a value of 2 gives three runs in total.
    animator.repeatCount =
        if (config.repeatMode == RepeatMode.INFINITE) ValueAnimator.INFINITE else config.repeatCount
    // INFINITE loops by restarting from the first value. REVERSE with repeatCount 2 plays forward,
    // then backward, then forward.
    animator.repeatMode = when (config.repeatMode) {
        RepeatMode.REVERSE -> ValueAnimator.REVERSE
        RepeatMode.RESTART -> ValueAnimator.RESTART
        RepeatMode.INFINITE -> ValueAnimator.RESTART
    }
    animator.interpolator = when (config.interpolator) {
        InterpolatorType.LINEAR -> LinearInterpolator()
        InterpolatorType.ACCELERATE -> AccelerateInterpolator()
        InterpolatorType.DECELERATE -> DecelerateInterpolator()
        InterpolatorType.ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
        InterpolatorType.BOUNCE -> BounceInterpolator()
        InterpolatorType.OVERSHOOT -> OvershootInterpolator()
        InterpolatorType.ANTICIPATE -> AnticipateInterpolator()
        InterpolatorType.ANTICIPATE_OVERSHOOT -> AnticipateOvershootInterpolator()
        // One cycle of CycleInterpolator swings toward the end value, then past the start in the
        // opposite direction, and finishes back at the start value rather than at the last value.
        InterpolatorType.CYCLE -> CycleInterpolator(1f)
    }
}
