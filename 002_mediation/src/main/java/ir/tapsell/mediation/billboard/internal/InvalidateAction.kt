/*
 * Wraps a drawable as a no-argument callback that makes it redraw.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.drawable.Drawable

internal class InvalidateAction(private val drawable: Drawable) : () -> Unit {
    override fun invoke() {
        drawable.invalidateSelf()
    }
}
