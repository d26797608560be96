/*
 * Turns a no-argument action into a Boolean callback that ignores its argument.
 */
package ir.tapsell.mediation.billboard

internal class BooleanCallbackAction(private val action: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(dummy: Boolean) {
        action()
    }
}
