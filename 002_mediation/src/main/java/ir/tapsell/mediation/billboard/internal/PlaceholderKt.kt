/*
 * Shows loading placeholders on views. applyPlaceholder builds a spinner, dots or tinted icon
 * drawable from a Placeholder, wraps it in PlaceholderDrawable and sets it as foreground on API 23
 * and later, or as background before that. removePlaceholder clears that slot only while it still
 * holds a PlaceholderDrawable. sizeToPacked encodes an exact dimension as one Long, with width in
 * the upper 32 bits and height in the lower, and returns UNSET for any other size.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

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

            // Non-exact sizes pack to UNSET and fall back to defaultSize. The bounds unpack width
            // from the high half and height from the low half, so a packed value of (100 shl 32)
            // or 100 gives bounds of 100 by 100.
            placeholder.size?.let { dimension ->
                val size = sizeToPacked(dimension)
                    .takeUnless { it == DimensionSizes.UNSET }
                    ?: defaultSize
                currentSize = size
                setBounds(0, 0, (size shr 32).toInt(), (size and 0xFFFFFFFF).toInt())
                invalidateSelf()
            }
        }

        is Placeholder.Dots -> DotsDrawable().apply {
            val color = placeholder.color?.value ?: Color.BLACK
            paint.color = color
            invalidateSelf()

            placeholder.backgroundColor?.run {
                // Inside run, this is the color object, so the drawable's color has to be reached
                // through this@apply.
                this@apply.color = this.value
                invalidateSelf()
            }

            placeholder.size?.let { dimension ->
                val size = sizeToPacked(dimension)
                    .takeUnless { it == DimensionSizes.UNSET }
                    ?: defaultSize
                this.size = size
                setBounds(0, 0, (size shr 32).toInt(), (size and 0xFFFFFFFF).toInt())
                invalidateSelf()
            }
        }

        is Placeholder.Icon -> DrawableWrapper(context, placeholder.icon).apply {
            val tint = placeholder.tint?.value ?: Color.BLACK
            // Mutating before tinting keeps the tint from spreading to other drawables that share
            // the same state.
            this.iconDrawable.mutate()
            this.iconDrawable.setTint(tint)
            invalidateSelf()

            placeholder.backgroundColor?.run {
                this@apply.backgroundColor = this.value
                invalidateSelf()
            }

            placeholder.size?.let { dimension ->
                val size = sizeToPacked(dimension)
                    .takeUnless { it == DimensionSizes.UNSET }
                    ?: this@apply.size
                setBounds(0, 0, (size shr 32).toInt(), (size and 0xFFFFFFFF).toInt())
                invalidateSelf()
            }
        }
    }

    // The foreground setter on View exists only from API 23, so older versions use the background
    // instead.
    if (Build.VERSION.SDK_INT >= 23) {
        foreground = PlaceholderDrawable(drawable)
    } else {
        background = PlaceholderDrawable(drawable)
    }
}

internal fun View.removePlaceholder() {
    if (Build.VERSION.SDK_INT >= 23) {
        // Clears only a placeholder that applyPlaceholder set, so other foregrounds stay.
        if (foreground is PlaceholderDrawable) {
            foreground = null
        }
    } else {
        if (background is PlaceholderDrawable) {
            background = null
        }
    }
}

internal fun sizeToPacked(size: DimensionSize): Long {
    return when (size) {
        WrapContentSize -> DimensionSizes.UNSET
        MatchConstraintSize -> DimensionSizes.UNSET
        is DimensionSize.Exact -> {
            val width = DimensionConverter.toPixels(size.value)
            // Both dimensions come from the same value, so exact placeholders are always square.
            val height = DimensionConverter.toPixels(size.value)
            // Width in the upper 32 bits, height in the lower 32 bits
            (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)
        }

        is DimensionSize.Percentage -> DimensionSizes.UNSET
    }
}
