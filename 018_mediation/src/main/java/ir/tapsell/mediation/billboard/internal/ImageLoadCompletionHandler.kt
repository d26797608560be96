/*
 * Runs when a Coil request's job ends: no cause means the image was loaded and calls the success
 * action; a failure or cancellation passes its cause to the failure action.
 */
package ir.tapsell.mediation.billboard.internal

internal class ImageLoadCompletionHandler(
    private val success: HidePlaceholderAction?,
    private val failure: ImageLoadFailedAction?,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause == null) success?.invoke() else failure?.invoke(cause)
    }
}
