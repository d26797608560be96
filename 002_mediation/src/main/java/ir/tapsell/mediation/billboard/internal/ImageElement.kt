/*
 * Shows one image inside a billboard ad and keeps a single image loader that every image element
 * shares. On first construction it builds that loader once, by trying each loader in turn and
 * keeping the first that starts. `createView` builds the `ImageView` with its scale type, optional
 * shape clip and placeholder, then starts the download. `load` only warms the cache and refreshes
 * the placeholder. If the download fails, the error is reported and the placeholder is refreshed.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.playAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog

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
) : BillboardElement(
    ElementType.Image, tag, adId, size, position, visibility,
    appearTime, disappearTime, mandatory, onClick, appearAnimations
) {

    /**
     * Always assigned in `init` from the shared holder, so it is set before any method can run.
     */
    lateinit var imageLoader: ImageLoader

    init {
        // One image loader is shared by all image elements: Coil if present, then Glide, else the basic one
        component as ElementInjector
        // Only the first image element builds the loader; later elements reuse the stored
        // instance.
        if (!ImageLoaderHolder.isInitialized) {
            ImageLoaderHolder.instance = with(ImageLoaderModuleHolder.instance) {
                val context = CoreComponentHolder.coreComponent.context()
                val okHttpClient = CoreComponentHolder.coreComponent.okhttpClient()
                val factory = ImageLoaderFactory(context, okHttpClient)
                // `create` returns null when a loader cannot start, so the elvis chain falls
                // through to the next choice. `BasicImageLoader` needs no optional library and
                // always ends the chain.
                ImageLoaderFactory.create("Coil") { CoilImageLoader(factory.context) }
                    ?: ImageLoaderFactory.create("Glide") { GlideImageLoader() }
                    ?: BasicImageLoader(okHttpClient).also {
                        Tlog.debug(LogTag.T_UTILS, "Start using Basic image loader as fallback")
                    }
            }
        }
        imageLoader = ImageLoaderHolder.instance
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    /**
     * The callback runs before the animations start. If the view has not been created yet, the
     * animations are skipped.
     */
    override fun appear(context: Context, onAppeared: AppearCallback) {
        onAppeared.invoke()
        view?.playAnimations(animation)
    }

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun onReset() {
    }

    /**
     * If this runs before `createView`, `view` is null and only the preload happens.
     */
    override fun load() {
        imageLoader.preload(url)
        view?.updatePlaceholder()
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
            // The placeholder is refreshed on both success and failure, so it never stays stale
            // after the request finishes.
            imageLoader.load(this, url, {
                updatePlaceholder()
            }, {
                reportError(TapsellException("Element image could not be downloaded."))
                updatePlaceholder()
            })
        }
    }
}
