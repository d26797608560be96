/*
 * Invokes the FailureCpuDispatcher callback only for strings equal to its name; anything else does
 * nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class NamedTimerFilter(private val name: String, private val callback: FailureCpuDispatcher) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (p1 == name) {
            callback()
        }
    }
}
