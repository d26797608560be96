/*
 * Shows a loading placeholder on a view and removes it again. setPlaceholder picks a drawable by
 * placeholder kind (circular progress, dots or a named icon). It applies the color with black as
 * the fallback, the optional background color and the optional size, then wraps the drawable so
 * clearPlaceholder can tell it apart from other drawables. Exact sizes become packed pixel pairs,
 * and other sizes fall back to the drawable's own packed size.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

internal fun View.setPlaceholder(placeholder: Placeholder) {
    val placeholderDrawable: Drawable
    when (placeholder) {
        is Placeholder.Circular -> {
            placeholderDrawable = CircularProgressDrawable().apply {

                // Black is used when the placeholder gives no color. Each invalidateSelf after a
                // change asks for a redraw.
                setColor(placeholder.color?.value ?: Color.BLACK)
                invalidateSelf()

                if (placeholder.backgroundColor != null) {
                    setBackgroundColor(placeholder.backgroundColor.value)
                    invalidateSelf()
                }

                // An Exact size of 24 dp packs dpToPx(24) twice; if that is 48, the bounds become
                // 0,0,48,48. Match-parent, wrap-content and percentage sizes return UNSPECIFIED,
                // so the drawable keeps its current packedSize.
                if (placeholder.size != null) {
                    val packedBounds = placeholder.size.packedSizeOf().let {
                        if (it == PackedInts.UNSPECIFIED) {
                            packedSize
                        } else {
                            it
                        }
                    }
                    setPackedSize(packedBounds)
                    // Bounds use Android's left, top, right, bottom order, so the high half
                    // becomes the width and the low half becomes the height.
                    setBounds(
                        0,
                        0,
                        packedBounds.high,
                        packedBounds.low
                    )
                    invalidateSelf()
                }
            }
        }

        is Placeholder.Dots -> {
            // Follows the same steps as the circular branch, using a dots drawable.
            placeholderDrawable = DotsDrawable().apply {

                setColor(placeholder.color?.value ?: Color.BLACK)
                invalidateSelf()

                if (placeholder.backgroundColor != null) {
                    setBackgroundColor(placeholder.backgroundColor.value)
                    invalidateSelf()
                }

                if (placeholder.size != null) {
                    val packedBounds = placeholder.size.packedSizeOf().let {
                        if (it == PackedInts.UNSPECIFIED) {
                            packedSize
                        } else {
                            it
                        }
                    }
                    setPackedSize(packedBounds)
                    setBounds(
                        0,
                        0,
                        packedBounds.high,
                        packedBounds.low
                    )
                    invalidateSelf()
                }
            }
        }

        is Placeholder.Icon -> {
            // Tints the named icon instead of setting a drawable color. Background and size follow
            // the same rules as the other branches.
            placeholderDrawable = BackgroundDrawable(
                context,
                placeholder.name
            ).apply {
                setIconTint(placeholder.color?.value ?: Color.BLACK)
                invalidateSelf()

                if (placeholder.backgroundColor != null) {
                    setBackgroundColor(placeholder.backgroundColor.value)
                    invalidateSelf()
                }

                if (placeholder.size != null) {
                    val packedBounds = placeholder.size.packedSizeOf().let {
                        if (it == PackedInts.UNSPECIFIED) {
                            packedSize
                        } else {
                            it
                        }
                    }
                    setPackedSize(packedBounds)
                    setBounds(
                        0,
                        0,
                        packedBounds.high,
                        packedBounds.low
                    )
                    invalidateSelf()
                }
            }
        }
    }
    // View.foreground exists only from API 23, so older devices show the placeholder as the
    // background, which replaces any existing background.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        foreground = PlaceholderWrapperDrawable(placeholderDrawable)
    } else {
        background = PlaceholderWrapperDrawable(placeholderDrawable)
    }
}

/**
 * Checks the same slot that setPlaceholder chose for this API level and clears it only if it holds
 * a placeholder wrapper, so a foreground or background set elsewhere is left alone.
 */
internal fun View.clearPlaceholder() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (foreground is PlaceholderWrapperDrawable) {
            foreground = null
        }
    } else {
        if (background is PlaceholderWrapperDrawable) {
            background = null
        }
    }
}

/**
 * Both halves come from the same Exact value, so the result is square. Non-exact sizes cannot be
 * resolved here and yield UNSPECIFIED.
 */
private fun DimensionSize.packedSizeOf(): Long {
    return when (this) {
        is DimensionSize.Exact -> {
            pack(
                dpToPx(this.value),
                dpToPx(this.value)
            )
        }
        DimensionSize.MatchParent,
        DimensionSize.WrapContent,
        is DimensionSize.Percentage -> PackedInts.UNSPECIFIED
    }
}
