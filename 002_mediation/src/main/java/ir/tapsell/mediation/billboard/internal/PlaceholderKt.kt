/*
 * Shows loading placeholders on views. applyPlaceholder builds a spinner, dots or tinted icon
 * drawable from a Placeholder, wraps it in FitDrawableWrapper and sets it as foreground on API 23
 * and later, or as background before that. removePlaceholder clears that slot only while it still
 * holds a FitDrawableWrapper. sizeToPacked encodes an exact dimension as one Long, with width in
 * the upper 32 bits and height in the lower, and returns PackedInts.EMPTY for any other size.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import ir.tapsell.mediation.billboard.DisplayUtils
import ir.tapsell.mediation.billboard.FitDrawableWrapper
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MatchConstraintSize
import ir.tapsell.mediation.billboard.ad.draw.size.WrapContentSize

internal fun View.applyPlaceholder(placeholder: Placeholder) {
    val drawable: Drawable = when (placeholder) {
        is Placeholder.Circular -> SpinnerDrawable().apply {
            // A missing color defaults to black for both the arc and the paint.
            val color = placeholder.color?.value ?: Color.BLACK
            this.arcColor = color
            this.paint.color = color
            invalidateSelf()

            placeholder.backgroundColor?.run {
                backgroundColor = value
                invalidateSelf()
            }

            // Non-exact sizes pack to EMPTY and fall back to initialSize. The bounds unpack width
            // from the high half and height from the low half, so a packed value of (100 shl 32)
            // or 100 gives bounds of 100 by 100.
            placeholder.size?.let { dimension ->
                val size = sizeToPacked(dimension)
                    .takeUnless { it == PackedInts.EMPTY }
                    ?: initialSize
                currentSize = size
                setBounds(0, 0, (size shr 32).toInt(), (size and 0xFFFFFFFF).toInt())
                invalidateSelf()
            }
        }

        is Placeholder.Dots -> LoadingDotsDrawable().apply {
            val color = placeholder.color?.value ?: Color.BLACK
            dotPaint.color = color
            invalidateSelf()

            placeholder.backgroundColor?.run {
                // Inside run, this is the color object, so the drawable's color has to be reached
                // through this@apply.
                this@apply.dotColor = this.value
                invalidateSelf()
            }

            placeholder.size?.let { dimension ->
                val size = sizeToPacked(dimension)
                    .takeUnless { it == PackedInts.EMPTY }
                    ?: packedSize
                this.size = size
                setBounds(0, 0, (size shr 32).toInt(), (size and 0xFFFFFFFF).toInt())
                invalidateSelf()
            }
        }

        is Placeholder.Icon -> DrawableWrapper(context, placeholder.name).apply {
            val tint = placeholder.color?.value ?: Color.BLACK
            // Mutating before tinting keeps the tint from spreading to other drawables that share
            // the same state.
            this.drawable.mutate()
            this.drawable.setTint(tint)
            invalidateSelf()

            placeholder.backgroundColor?.run {
                this@apply.backgroundColor = this.value
                invalidateSelf()
            }

            placeholder.size?.let { dimension ->
                val size = sizeToPacked(dimension)
                    .takeUnless { it == PackedInts.EMPTY }
                    ?: this@apply.size
                setBounds(0, 0, (size shr 32).toInt(), (size and 0xFFFFFFFF).toInt())
                invalidateSelf()
            }
        }
    }

    // The foreground setter on View exists only from API 23, so older versions use the background
    // instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        foreground = FitDrawableWrapper(drawable)
    } else {
        background = FitDrawableWrapper(drawable)
    }
}

internal fun View.removePlaceholder() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Clears only a placeholder that applyPlaceholder set, so other foregrounds stay.
        if (foreground is FitDrawableWrapper) {
            foreground = null
        }
    } else {
        if (background is FitDrawableWrapper) {
            background = null
        }
    }
}

internal fun sizeToPacked(size: DimensionSize): Long {
    return when (size) {
        WrapContentSize -> PackedInts.EMPTY
        MatchConstraintSize -> PackedInts.EMPTY
        is DimensionSize.Exact -> {
            val width = DisplayUtils.dpToPx(size.amount)
            // Both dimensions come from the same value, so exact placeholders are always square.
            val height = DisplayUtils.dpToPx(size.amount)
            // Width in the upper 32 bits, height in the lower 32 bits
            (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)
        }

        is DimensionSize.Percentage -> PackedInts.EMPTY
    }
}
