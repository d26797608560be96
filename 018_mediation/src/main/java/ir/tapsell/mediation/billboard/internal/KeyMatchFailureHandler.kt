/*
 * A string callback that runs the ElementAdIdCallback only when adId equals key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchFailureHandler(private val key: String, private val action: ElementAdIdCallback) : (String) -> Unit {
    override fun invoke(adId: String) {
        if (adId == key) {
            action()
        }
    }
}
