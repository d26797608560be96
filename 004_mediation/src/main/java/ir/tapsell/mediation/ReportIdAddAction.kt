/*
 * Marks a batch index completed, then asks the barrier to flush.
 */
package ir.tapsell.mediation

internal class ReportIdAddAction(
    private val batcher: CallbackBarrier,
    private val reportIndex: Int
) : () -> Unit {
    override fun invoke() {
        // ready is cleared only when the index is new.
        if (batcher.completedKeys.add(reportIndex)) batcher.ready = false
        batcher.flushCallbacks()
    }
}
