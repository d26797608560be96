/*
 * Defines a billboard element that draws a plain coloured rectangle, optionally clipped to a
 * shape. It passes its layout, timing, click and animation settings straight to BillboardElement
 * and supplies only the view: a FrameLayout with the background colour, plus an outline provider
 * when a shape is given. On appearing, it reports at once and then starts its animations on the
 * view. Its constraint and lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.applyAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

class RectangleElement internal constructor(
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

    /**
     * Color of rectangle element
     */
    val backgroundColor: Int,

    /**
     * Optional shape the element is clipped to
     */
    val shape: Shape?,

    ) : BillboardElement(
    type = BillboardElement.ElementType.Rectangle,
    tag = tag,
    adId = adId,

    size = size,
    position = position,
    visibility = visibility,
    appearTime = appearTime,
    disappearTime = disappearTime,
    appearAnimations = appearAnimations,
    mandatory = mandatory,
    onClick = onClick,
) {
    override fun createView(context: Context): View {
        val frameLayout = FrameLayout(context)
        frameLayout.setBackgroundColor(backgroundColor)
        if (shape != null) {
            // An outline on its own does not trim drawing. Clipping to the shape also needs
            // clipToOutline to be set.
            frameLayout.outlineProvider = ShapeOutlineProvider(frameLayout, shape)
            frameLayout.clipToOutline = true
        }
        return frameLayout
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

    override fun onAppear(context: Context, onAppeared: AppearCallback) {
        // The callback fires before the animations begin, so the caller hears that the element
        // appeared while its animations are still starting. If view is null, no animation runs.
        onAppeared()
        view?.let { applyAnimations(it, animations) }
    }

    /**
     * The rectangle keeps no state beyond its view, so there is nothing to pause, resume, release
     * or bind.
     */
    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroy() {}

    override fun onBind() {}
}
