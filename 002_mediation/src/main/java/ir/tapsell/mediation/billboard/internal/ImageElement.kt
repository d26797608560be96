/*
 * Shows one image inside a billboard ad and keeps a single image loader that every image element
 * shares, taken from ImageLoaderProvider, which builds it once by trying each loader in turn and
 * keeping the first that starts. `createView` builds the `ImageView` with its scale type, optional
 * shape clip and placeholder, then starts the download. `load` only warms the cache and removes
 * the placeholder. If the download fails, the error is reported and the placeholder is removed.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ImageScaleType
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException

internal class ImageElement(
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
    val url: String,
    val contentScale: ImageScaleType,
    val shape: Shape?,
    val placeholder: Placeholder?
) : AdElement(
    ElementType.Image, tag, adId, size, position, visibility,
    appearTime, disappearTime, mandatory, onClick, appearAnimations
) {

    /**
     * Always assigned in `init` from the shared holder, so it is set before any method can run.
     */
    lateinit var imageLoader: ImageLoader

    init {
        // One image loader is shared by all image elements: Coil if present, then Glide, else the basic one
        billboard as ElementRegistry
        // ImageLoaderProvider builds the loader for the first image element; later elements reuse
        // the stored instance.
        imageLoader = ImageLoaderProvider.getInstance()
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    /**
     * The callback runs before the animations start. If the view has not been created yet, the
     * animations are skipped.
     */
    override fun onAppear(parentContext: Context, callback: AppearCallback) {
        callback.invoke()
        view?.animate(animation)
    }

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun onReset() {
    }

    override fun onDestroy() {
    }

    /**
     * If this runs before `createView`, `view` is null and only the preload happens.
     */
    fun load() {
        imageLoader.preload(url)
        view?.removePlaceholder()
    }

    override fun createView(context: Context): View {
        return ImageView(context).apply {
            // The `when` covers all three `ImageScaleType` values, so adding a value forces a new
            // branch here.
            scaleType = when (this@ImageElement.contentScale) {
                ImageScaleType.FIT_XY -> ImageView.ScaleType.FIT_XY
                ImageScaleType.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
                ImageScaleType.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
            }
            // The image is clipped to the shape's outline only when a shape is given; otherwise it
            // keeps the plain rectangular view bounds.
            this@ImageElement.shape?.let { shape ->
                outlineProvider = ShapeOutlineProvider(shape, this)
                clipToOutline = true
            }
            this@ImageElement.placeholder?.let { placeholder ->
                applyPlaceholder(placeholder)
            }
            // The placeholder is removed on both success and failure, so it never stays on
            // after the request finishes.
            imageLoader.load(this, url, {
                removePlaceholder()
            }, {
                showFailed(TapsellException("Element image could not be downloaded."))
                removePlaceholder()
            })
        }
    }
}
