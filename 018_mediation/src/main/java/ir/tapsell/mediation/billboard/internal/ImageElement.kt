/*
 * Billboard image element that builds an ImageView, maps contentScale to a scale type, optionally
 * clips the view to a shape and shows a placeholder while imageLoader fetches the url. A failed
 * load reports a TapsellException through onError. Both outcomes hide the placeholder.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.startAnimation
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
    isEnabled: Boolean,
    onClick: OnClick,
    appearAnimations: List<AppearAnimation>,
    private val url: String,
    private val contentScale: ContentScale,
    private val shape: Shape?,
    private val placeholder: Placeholder?
) : BillboardElement(
    ElementType.Image,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    isEnabled,
    onClick,
    appearAnimations
) {
    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun update(){

    }

    /**
     * onAppeared runs before the animation starts, and if no view exists yet the callback still
     * fires but no animation runs.
     */
    override fun appear(context: Context, onAppeared: AppearedAction) {
        onAppeared()
        view?.startAnimation(animation)
    }

    override fun hide() {
        //nothing
    }

    override fun show() {
        //nothing
    }

    /**
     * Both createView and release read this field, so it must be assigned before either runs, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader

    /**
     * Runs at construction; the cast throws ClassCastException when billboardComponent is not an
     * ElementComponent.
     */
    init {
        (billboardComponent as ElementComponent).registerElement(this)
    }

    override fun createView(context: Context): View {
        val imageView = ImageView(context)
        imageView.scaleType = when (contentScale) {
            ContentScale.FIT_XY -> ImageView.ScaleType.FIT_XY
            ContentScale.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
            ContentScale.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
        }
        // The outline provider defines the view's outline and clipToOutline crops the image to it;
        // a null shape leaves the image unclipped.
        shape?.let {
            imageView.outlineProvider = ShapeOutlineProvider(imageView, it)
            imageView.clipToOutline = true
        }
        placeholder?.let { imageView.applyPlaceholder(it) }
        imageLoader.load(imageView, url,
            onSuccessAction = {
                imageView.hidePlaceholder()
            }, onFailureAction = {
                onError(TapsellException("Element image could not be downloaded."))
                imageView.hidePlaceholder()
            })
        return imageView
    }

    override fun release() {
        // Cancels this url's load and hides the placeholder, which is skipped when no view was
        // created.
        imageLoader.cancel(url)
        view?.hidePlaceholder()
    }

}
