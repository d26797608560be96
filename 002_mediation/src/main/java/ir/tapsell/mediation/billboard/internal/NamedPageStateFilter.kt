/*
 * Runs the SuspendTimerAction only when the received string equals the stored name; other strings
 * are ignored.
 */
package ir.tapsell.mediation.billboard.internal

internal class NamedPageStateFilter(private val name: String, private val callback: SuspendTimerAction) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (p1 == name) {
            callback()
        }
    }
}
