/*
 * The two callbacks an ImageLoader is given with each load: one runs when the image is shown, the
 * other with the error when it could not be loaded. Both are called on the main thread.
 */
package ir.tapsell.mediation.billboard.internal

fun interface HidePlaceholderAction {
    operator fun invoke()
}

fun interface ImageLoadFailedAction {
    operator fun invoke(error: Throwable)
}
