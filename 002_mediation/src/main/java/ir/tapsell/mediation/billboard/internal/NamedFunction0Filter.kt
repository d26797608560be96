/*
 * Wraps a callback so it runs only when invoked with exactly the configured name.
 */
package ir.tapsell.mediation.billboard.internal

internal class NamedFunction0Filter(private val name: String, private val callback: () -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (p1 == name) {
            callback()
        }
    }
}
