/*
 * A string callback that runs the DestroyCallback only when adId equals key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchUpdateHandler(private val key: String, private val action: DestroyCallback) : (String) -> Unit {
    override fun invoke(adId: String) {
        if (adId == key) {
            action()
        }
    }
}
