/*
 * A string callback that runs action only when adId exactly equals key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchHandler(private val key: String, private val action: () -> Unit) : (String) -> Unit {
    override fun invoke(adId: String) {
        if (adId == key) {
            action()
        }
    }
}
