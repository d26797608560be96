/*
 * A string callback that runs action only on an exact match with key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchRunner(private val key: String, private val action: () -> Unit) : (String) -> Unit {
    override fun invoke(other: String) {
        if (other == key) {
            action()
        }
    }
}
