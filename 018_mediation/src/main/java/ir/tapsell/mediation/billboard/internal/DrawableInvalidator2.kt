/*
 * Wraps the receiving drawable's invalidateSelf in a lambda that asks for a redraw.
 */
package ir.tapsell.mediation.billboard.internal

internal inline fun ProgressDrawable.DrawableInvalidator(): () -> Unit = {
    invalidateSelf()
}
