/*
 * A rectangular ad element drawn as a plain FrameLayout filled with a single background color and,
 * when a shape is given, clipped to that shape's outline. It passes ElementType.Rectangle and its
 * appear animations to AdElement, which holds the shared placement, timing and click data. When
 * the element appears it reports back through the callback first and then plays the animations.
 * The hide, show, reset, destroy and constraint hooks deliberately do nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

class CardElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    private val backgroundColor: Int,
    private val shape: Shape?
) : AdElement(
    type = ElementType.Rectangle,
    tag = tag,
    adId = adId,
    size = size,
    position = position,
    visibility = visibility,
    appearTime = appearTime,
    disappearTime = disappearTime,
    mandatory = mandatory,
    onClick = onClick,
    animation = appearAnimations
) {

    /**
     * Builds a new FrameLayout on each call, so color and clipping are set up fresh for every view
     * created.
     */
    override fun createView(context: Context): View =
        FrameLayout(context).also {
            it.setBackgroundColor(backgroundColor)
            // Setting an outline provider only defines the outline; clipToOutline is what makes
            // the platform actually clip drawing to the shape.
            if (shape != null) {
                it.outlineProvider = ShapeOutlineProvider(shape, it)
                it.clipToOutline = true
            }
        }

    /**
     * The callback runs before the animation starts; if the base class holds no view yet, no
     * animation plays.
     */
    override fun onAppear(parentContext: Context, callback: AppearCallback) {
        callback()
        view?.animate(animation)
    }

    override fun onHide() {
    }

    override fun onShow() {
    }

    override fun onReset() {
    }

    override fun onDestroy() {
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {

    }
}
