package ir.tapsell.mediation

/**
 * Represents a barrier that tracks the completion of tasks.
 * It maintains a set of completed items and notifies the pending callbacks
 * once the number of items equals the threshold.
 */
internal class CompletionBarrier(val threshold: Int) {
    val pending = mutableListOf<(Boolean) -> Unit>()
    var items = mutableSetOf<Any>()
    var ready = true

    fun notifyIfComplete() {
        // Fires only when the size equals threshold exactly; items is a set, so adding the same
        // item twice with threshold 2 leaves the size at 1.
        if (items.size != threshold) {
            return
        }
        pending.forEach { it.invoke(ready) }
        // Cleared after invoking, so each callback runs at most once.
        pending.clear()
    }
}
