/*
 * Adapts a no-argument action into a Boolean callback that ignores the value it receives.
 */
package ir.tapsell.mediation.billboard.internal

internal class BooleanToUnitAction(private val action: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        action()
    }
}
