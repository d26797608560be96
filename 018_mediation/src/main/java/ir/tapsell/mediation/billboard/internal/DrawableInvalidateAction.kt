/*
 * Wraps CircularProgressDrawable.invalidateSelf as a no-argument () -> Unit action.
 */
package ir.tapsell.mediation.billboard.internal

internal class DrawableInvalidateAction(private val drawable: CircularProgressDrawable) : () -> Unit {

    override fun invoke() {
        drawable.invalidateSelf()
    }

}
