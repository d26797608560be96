/*
 * A string callback that runs action only when the argument equals key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchAction(private val key: String, private val action: () -> Unit) : (String) -> Unit {
    override fun invoke(other: String) {
        if (other == key) action()
    }
}
