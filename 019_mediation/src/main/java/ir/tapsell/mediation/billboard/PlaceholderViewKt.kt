/*
 * Puts a loading placeholder drawable on a View and removes it again. setPlaceholder builds a
 * circular, bouncing-dots or icon drawable from the Placeholder, applying its color (black when
 * none is given) and any background color and size. It wraps the drawable in FitDrawableWrapper
 * and sets it as foreground or background, depending on the API level. clearPlaceholder empties
 * that slot only when it holds a FitDrawableWrapper. toPackedSize turns a size into a packed pixel
 * pair or UNSPECIFIED.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

internal fun View.setPlaceholder(placeholder: Placeholder) {
    val wrapped: Drawable = when (placeholder) {
        is Placeholder.Circular -> {
            val drawable = CircularDrawable()
            drawable.color = placeholder.color()?.value ?: Color.BLACK
            placeholder.backgroundColor()?.let { drawable.backgroundColor = it.value }
            placeholder.size?.let {
                val packed = it.toPackedSize()
                // Match, wrap and percentage sizes pack to UNSPECIFIED, so the drawable keeps its
                // initialSize; only Exact sizes replace it.
                drawable.size = if (packed == PackedIntPair.UNSPECIFIED) drawable.initialSize else packed
            }

            drawable
        }
        is Placeholder.Dots -> {
            val drawable = BouncingDotsDrawable()

            drawable.color = placeholder.color()?.value ?: Color.BLACK
            placeholder.backgroundColor()?.let { drawable.backgroundColor = it.value }
            placeholder.size?.let {
                val packed = it.toPackedSize()
                drawable.size = if (packed == PackedIntPair.UNSPECIFIED) drawable.initialSize else packed
            }

            drawable
        }
        is Placeholder.Icon -> {
            val drawable = ScaledDrawable(context, placeholder.iconRes)
            drawable.setColor(placeholder.color()?.value ?: Color.BLACK)
            placeholder.backgroundColor()?.let { drawable.backgroundColor = it.value }
            placeholder.size?.let {
                val packed = it.toPackedSize()
                drawable.size = if (packed == PackedIntPair.UNSPECIFIED) drawable.initialSize else packed
            }
            drawable
        }
    }

    // View foregrounds are only available from API 23; older versions use the background instead.
    if (Build.VERSION.SDK_INT >= 23) {
        foreground = FitDrawableWrapper(wrapped)
    } else {
        background = FitDrawableWrapper(wrapped)
    }
}

internal fun View.clearPlaceholder() {
    if (Build.VERSION.SDK_INT >= 23) {
        // Only the drawable that setPlaceholder installed is removed; a foreground set elsewhere
        // stays.
        if (foreground is FitDrawableWrapper) {
            foreground = null
        }
    } else {
        if (background is FitDrawableWrapper) {
            background = null
        }
    }
}

/**
 * Exact becomes a square, with the same pixel value packed as both width and height: an Exact that
 * converts to 48 px packs as (48, 48).
 */
internal fun DimensionSize.toPackedSize(): Long =
    when (this) {
        is DimensionSize.Exact -> PackedIntPair.pack(this.value.toPixels(), this.value.toPixels())
        DimensionSize.Match -> PackedIntPair.UNSPECIFIED
        DimensionSize.WrapContent -> PackedIntPair.UNSPECIFIED
        is DimensionSize.Percentage -> PackedIntPair.UNSPECIFIED
    }
