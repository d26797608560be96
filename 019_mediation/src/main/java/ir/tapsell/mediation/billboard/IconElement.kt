/*
 * Billboard element that shows a tinted icon drawable, optionally clipped to a shape. It registers
 * itself with component on construction and subscribes to mutations for its ad id. createView
 * builds the ImageView from iconName. Later mutations, delivered through mutationNotifier, flip
 * the drawable between iconName and altIconName and record which one is shown in showingAltIcon.
 * appear calls onAppeared before playing the appear animations.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationPlayer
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
    disappearTime: TriggerTime?,
    dismissible: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    private val iconName: String,
    private val altIconName: String?,
    private val tintColor: Int,
    private val backgroundColor: Int,
    private val shape: Shape?
) : BillboardElement(
    BillboardElement.ElementType.Icon,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    dismissible,
    onClick,
    appearAnimations
) {

    /**
     * Read inside init, so it must already be assigned when the subscribe call runs; reading an
     * unassigned lateinit property throws.
     */
    lateinit var mutationNotifier: MutationNotifier

    init {
        component.register(this)
        // Each mutation swaps between the main and the alternative icon
        mutationNotifier.subscribe(adId) {
            // Without an alternative name the callback does nothing, so the icon never changes.
            if (altIconName != null) {
                // Relies on view being the ImageView made by createView; the cast throws if view
                // is still null when a mutation arrives.
                val imageView = (view as ImageView)
                if (showingAltIcon) {
                    imageView.setImageDrawable(IconLoader.load(imageView.context, iconName))
                } else {
                    imageView.setImageDrawable(
                        IconLoader.load(
                            imageView.context,
                            altIconName
                        )
                    )
                }
                showingAltIcon = !showingAltIcon
            }
        }
    }

    /**
     * Declared after init, so its false initializer runs after the subscription is made. Starting
     * false means the first mutation shows altIconName and the second restores iconName.
     */
    private var showingAltIcon = false

    override fun createView(context: Context): View {
        val imageView = ImageView(context)
        imageView.setColorFilter(tintColor)
        imageView.setImageDrawable(IconLoader.load(context, iconName))
        imageView.setBackgroundColor(backgroundColor)
        if (shape != null) {
            imageView.outlineProvider = ShapeOutlineProvider(imageView, shape)
            imageView.clipToOutline = true
        }
        return imageView
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // Ignores constraintSet and only raises the view's elevation so it draws above
        // lower-elevation siblings; before the view exists this does nothing.
        view?.elevation = 24f
    }

    override fun appear(context: Context, onAppeared: Closure) {
        onAppeared.invoke()
        view?.let { AnimationPlayer.play(it, animations) }
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun load() {

    }
}
