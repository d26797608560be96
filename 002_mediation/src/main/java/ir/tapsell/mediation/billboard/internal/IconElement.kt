/*
 * Defines a billboard icon element. It builds an ImageView from a named drawable with a tint, a
 * background and an optional clipping shape, raises the view's elevation, and reports appearance
 * before it plays the appear animation. It also subscribes to the ad's mutation events, so each
 * event swaps the image between the main icon and its alternate when an alternate exists.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.IconLoader
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.uiExecutor

internal class IconElement(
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
    internal val iconName: String,
    internal val alternateIconName: String?,
    internal val tintColor: Int,
    internal val backgroundColor: Int,
    internal val shape: Shape?
) : AdElement(
    ElementType.Icon,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    mandatory,
    onClick,
    appearAnimations
) {
    /**
     * This flag is true while the alternate image is shown. It starts false because createView
     * shows the main icon.
     */
    private var isShowingIcon: Boolean = false

    init {
        (billboard as ElementRegistry)
        // The mutation hub is created on first use around the shared AdStateNotifier, so all
        // elements subscribe to one hub.
        if (AdMutationNotifierHolder.instance == null) {
            if (ProgressRelayHolder.instance == null)
                ProgressRelayHolder.instance = AdStateNotifier()
            AdMutationNotifierHolder.instance = AdRelayHub(ProgressRelayHolder.instance!!)
        }
        // Toggles between the icon and its alternate on each mutation of the ad
        AdMutationNotifierHolder.instance!!.subscribe(adId) {
            // Relays deliver on the cpu thread; the image is swapped on the UI thread.
            uiExecutor {
                // When there is no alternate icon, a mutation changes nothing.
                if (alternateIconName != null) {
                    with(view as ImageView) {
                        // Example: the first mutation shows the alternate and sets the flag to
                        // true, and the second mutation loads iconName again and clears the flag.
                        if (isShowingIcon) {
                            IconLoader.load(context, iconName)
                        } else {
                            IconLoader.load(context, alternateIconName)
                        }.also {
                            setImageDrawable(it)
                        }
                        isShowingIcon = !isShowingIcon
                    }
                }
            }
        }
    }

    override fun createView(context: Context): View {
        val imageView = ImageView(context)
        imageView.setColorFilter(tintColor)
        imageView.setImageDrawable(IconLoader.load(context, iconName))
        imageView.setBackgroundColor(backgroundColor)

        // The shape gives the view its outline, and clipToOutline keeps drawing inside that
        // outline.
        shape?.also { shape ->
            imageView.outlineProvider = ShapeOutlineProvider(shape, imageView)
            imageView.clipToOutline = true
        }
        return imageView
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        val view = view ?: return

        // Elevation 24 raises the icon above siblings with lower elevation. No constraints are
        // added here.
        view.elevation = 24F

    }

    override fun onAppear(parentContext: Context, callback: AppearCallback) {
        // The appeared callback runs before the animation starts, so callers are not held up by
        // the animation.
        callback.invoke()

        view?.also { view ->
            view.animate(animation)
        }
    }

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun onDestroy() {
    }

    override fun onReset() {
    }

}
