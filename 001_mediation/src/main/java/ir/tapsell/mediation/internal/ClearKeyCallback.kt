/*
 * Wraps a boolean callback so that the manager's relay for this key is removed before the callback
 * runs.
 */
package ir.tapsell.mediation.internal

internal class ClearKeyCallback(
    private val manager: AdManager,
    private val key: String,
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(canceled: Boolean) {
        manager.relays.remove(key)
        callback.invoke(canceled)
    }
}
