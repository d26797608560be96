/*
 * Creates a new anti-aliased gray Paint on each call, drawn at about half opacity.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Paint

internal object DefaultPaintFactory : () -> Paint {

    override fun invoke(): Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF444444.toInt()
            // Replaces the fully opaque alpha carried by the color above.
            alpha = 128
        }
}
