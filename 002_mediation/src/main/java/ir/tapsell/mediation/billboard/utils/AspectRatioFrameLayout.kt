/*
 * The player view's content frame: a FrameLayout that resizes itself to the video's aspect ratio
 * within the space its parent offers, the way its resize mode says. An aspect ratio of 0 or less
 * means none is known yet, and the frame then measures as a plain FrameLayout. After each measure
 * the listener, if any, is told the target and the view's own aspect ratio, posted to the next
 * frame so that it never runs inside a layout pass.
 */
package ir.tapsell.mediation.billboard.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.internal.ImageScaleMode
import kotlin.math.abs

class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface AspectRatioListener {
        /**
         * [aspectRatioMismatch] is true when the frame had to resize itself to reach the target.
         */
        fun onAspectRatioUpdated(targetAspectRatio: Float, naturalAspectRatio: Float, aspectRatioMismatch: Boolean)
    }

    var aspectRatio: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var resizeMode: ImageScaleMode = ImageScaleMode.FIT
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    private var aspectRatioListener: AspectRatioListener? = null
    private var dispatchPending = false
    private var targetAspectRatio = 0f
    private var naturalAspectRatio = 0f
    private var aspectRatioMismatch = false

    fun setAspectRatioListener(listener: AspectRatioListener?) {
        aspectRatioListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio <= 0f) return
        var width = measuredWidth
        var height = measuredHeight
        if (width == 0 || height == 0) return
        val viewAspectRatio = width.toFloat() / height
        // How far the frame's own shape is from the video's: 0 means the same ratio.
        val deformation = aspectRatio / viewAspectRatio - 1
        if (abs(deformation) <= MAX_DEFORMATION) {
            dispatch(aspectRatio, viewAspectRatio, false)
            return
        }
        when (resizeMode) {
            ImageScaleMode.FIXED_WIDTH -> height = (width / aspectRatio).toInt()
            ImageScaleMode.FIXED_HEIGHT -> width = (height * aspectRatio).toInt()
            // Zoom grows the short side past the bounds, so the video covers the whole space.
            ImageScaleMode.ZOOM ->
                if (deformation > 0) width = (height * aspectRatio).toInt()
                else height = (width / aspectRatio).toInt()
            // Fit shrinks the long side, so the whole video shows inside the bounds.
            ImageScaleMode.FIT ->
                if (deformation > 0) height = (width / aspectRatio).toInt()
                else width = (height * aspectRatio).toInt()
            // Fill keeps the bounds and stretches the video.
            ImageScaleMode.FILL -> Unit
        }
        dispatch(aspectRatio, viewAspectRatio, true)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    private fun dispatch(target: Float, natural: Float, mismatch: Boolean) {
        targetAspectRatio = target
        naturalAspectRatio = natural
        aspectRatioMismatch = mismatch
        if (dispatchPending) return
        dispatchPending = true
        post {
            dispatchPending = false
            aspectRatioListener?.onAspectRatioUpdated(targetAspectRatio, naturalAspectRatio, aspectRatioMismatch)
        }
    }

    private companion object {
        /**
         * Shapes within 1% of the video's aspect ratio are left as they are.
         */
        const val MAX_DEFORMATION = 0.01f
    }
}
