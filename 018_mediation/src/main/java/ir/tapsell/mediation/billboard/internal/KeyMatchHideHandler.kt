/*
 * A string callback that runs the ElementTagCallbackB only when adId equals key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchHideHandler(private val key: String, private val action: ElementTagCallbackB) : (String) -> Unit {
    override fun invoke(adId: String) {
        if (adId == key) {
            action()
        }
    }
}
