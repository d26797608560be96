/*
 * Groups Boolean-taking report callbacks under a batch id, together with the set of reported ids
 * and a flag telling whether the batch is still pending.
 */
package ir.tapsell.mediation

internal class ReportBatch(val batchId: Int) {
    val reports: MutableList<(Boolean) -> Unit> = mutableListOf()
    val reportedIds: MutableSet<Int> = mutableSetOf()
    var pending = true
}
