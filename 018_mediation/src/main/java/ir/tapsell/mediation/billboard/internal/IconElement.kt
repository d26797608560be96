/*
 * A billboard element drawn as an ImageView that shows a named icon, tinted, over a background
 * color and optionally clipped to a shape. On construction it injects its dependencies and
 * registers an IconToggleAction with mutationNotifier under its adId, so each notification for
 * that ad swaps the icon for its alternate and back. Appearing reports onAppeared at once and then
 * plays the animation, while hide, show, update and destroy leave the view as it is.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.play
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class IconElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    destroyTime: TriggerTime?,
    isHidden: Boolean,
    onClick: OnClick,
    appearAnimations: List<Any>,
    val iconName: String,
    val altIconName: String?,
    val tint: Int,
    val elementBackgroundColor: Int,
    val shape: Shape?,
) : BillboardElement(ElementType.Icon, tag, adId, size, position, visibility, appearTime, destroyTime, isHidden, onClick, appearAnimations) {

    init {
        @Suppress("USELESS_CAST")
        (billboardComponent as ElementComponent).inject(this)
        // This uses mutationNotifier, which inject must set first, so the two statements cannot
        // swap places.
        mutationNotifier.register(adId, IconToggleAction(this))
    }

    lateinit var mutationNotifier: AdActionHub
    /**
     * Tracks which drawable the ImageView currently holds; IconToggleAction flips it after each
     * swap.
     */
    var showingAltIcon = false

    override fun createView(context: Context): View {
        return ImageView(context).also {
            // An int color filter uses SRC_ATOP mode, so tint recolors only the icon's opaque
            // pixels and leaves the background set below unchanged.
            it.setColorFilter(tint)
            it.setImageDrawable(resolve(context, iconName))
            it.setBackgroundColor(elementBackgroundColor)
            if (shape != null) {
                it.outlineProvider = ShapeOutlineProvider(it, shape)
                // Clipping to the outline makes both the background and the icon take the shape
                // instead of the view's rectangle.
                it.clipToOutline = true
            }
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // Only raises elevation so the icon draws above other elements; nothing is added to
        // constraintSet.
        view?.elevation = 24f
    }

    override fun appear(context: Context, onAppeared: AppearedAction) {
        // onAppeared fires before the animation starts, not when it ends.
        onAppeared()
        view?.play(animation)
    }

    override fun hide() {
    }

    override fun show() {
    }

    override fun update() {
    }

    override fun destroy() {
    }

}
