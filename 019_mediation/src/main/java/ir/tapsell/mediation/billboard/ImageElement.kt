/*
 * Billboard element that shows a remote image fetched through the assigned ImageLoader2.
 * createView sets the scale type and optional shape clip, shows a placeholder if one is given,
 * then starts the download. Download errors are reported and the placeholder removed. load lets
 * the element prefetch the same url, and appear calls onAppeared before playing the appear
 * animations.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationPlayer
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class ImageElement(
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
    private val url: String,
    private val contentScale: ImageScaleType,
    private val shape: Shape?,
    private val placeholder: Placeholder?
) : BillboardElement(
    BillboardElement.ElementType.Image,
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
     * Must be assigned before createView or load run; both read it, and an unassigned lateinit
     * read throws.
     */
    lateinit var imageLoader: ImageLoader2

    init {
        component.register(this)
    }

    override fun createView(context: Context): View {
        val imageView = android.widget.ImageView(context)
        // Exhaustive when over the ImageScaleType values, mapping each to the same-named Android
        // scale type.
        imageView.scaleType = when (contentScale) {
            ImageScaleType.FIT_XY -> android.widget.ImageView.ScaleType.FIT_XY
            ImageScaleType.FIT_CENTER -> android.widget.ImageView.ScaleType.FIT_CENTER
            ImageScaleType.CENTER_CROP -> android.widget.ImageView.ScaleType.CENTER_CROP
        }
        if (shape != null) {
            // The outline provider plus clipToOutline crop the drawn image to the shape, not just
            // the background.
            imageView.outlineProvider = ShapeOutlineProvider(imageView, shape)
            imageView.clipToOutline = true
        }
        // The placeholder is shown before loading starts, so the view is not blank during the
        // download.
        if (placeholder != null) showPlaceholder(imageView, placeholder)

        // onClear removes the placeholder when the loader signals it. On failure the error is
        // reported and the placeholder cleared too, leaving an empty view.
        imageLoader.load(
            view = imageView,
            url = url,
            onClear = { imageView.clearPlaceholder() },
            onError = {
                reportError(TapsellException("Element image could not be downloaded."))
                imageView.clearPlaceholder()
            }
        )
        return imageView
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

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
        imageLoader.preload(url)
        // The placeholder is cleared right after the preload is requested, and only if the view
        // already exists.
        view?.clearPlaceholder()
    }
}
