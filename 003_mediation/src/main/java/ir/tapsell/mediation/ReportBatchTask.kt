/*
 * Records one finished batch entry; when the last entry arrives, it flushes the batch's queued
 * callbacks with its pending flag.
 */
package ir.tapsell.mediation

internal class ReportBatchTask(
    private val queue: ReportBatch,
    private val index: Int
): () -> Unit {

    override fun invoke() {
        // Only a first-time index clears pending; a repeated index changes nothing and does not
        // raise the count.
        if (queue.reportedIds.add(index)) {
            queue.pending = false
        }
        if (queue.reportedIds.size == queue.batchId) {
            queue.reports.forEach { report ->
                report(queue.pending)
            }
            queue.reports.clear()
        }
    }
}
