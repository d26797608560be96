/*
 * Runs the ResetTimerAction only when invoked with a string equal to its name.
 */
package ir.tapsell.mediation.billboard.internal

internal class NamedViewFilter(private val name: String, private val callback: ResetTimerAction) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (p1 == name) {
            callback()
        }
    }
}
