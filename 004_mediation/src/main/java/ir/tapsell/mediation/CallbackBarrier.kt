package ir.tapsell.mediation

/**
 * A barrier that fires the queued callbacks once the number of completed keys reaches
 * [capacity].
 *
 * @property capacity The number of completed keys needed before the callbacks are fired.
 */
class CallbackBarrier(val capacity: Int) {

    /** The value passed to every callback when they are fired. */
    var ready = true

    /** The keys that have completed so far. */
    var completedKeys: MutableSet<Any> = mutableSetOf()

    /** A list of all the callbacks to be fired. */
    val callbacks = mutableListOf<(ready: Boolean) -> Unit>()

    /**
     * Fires and clears all the callbacks if the barrier is full.
     */
    fun flushCallbacks() {
        // The check uses ==, not >=, so a set that grows past capacity never fires.
        if (completedKeys.size == capacity) {
            callbacks.forEach { it.invoke(ready) }
            // Clearing after firing means each callback runs once, and a later flush fires only
            // callbacks added since.
            callbacks.clear()
        }
    }
}
