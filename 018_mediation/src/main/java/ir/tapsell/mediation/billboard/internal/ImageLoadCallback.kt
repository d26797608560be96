/*
 * Splits a nullable Throwable between two optional handlers: null runs onSuccess and non-null runs
 * onError, while a missing handler is silently skipped.
 */
package ir.tapsell.mediation.billboard.internal

class ImageLoadCallback(
    private val onSuccess: (() -> Unit)?,
    private val onError: ((Throwable) -> Unit)?
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable == null) {
            onSuccess?.invoke()
        } else {
            onError?.invoke(throwable)
        }
    }
}
