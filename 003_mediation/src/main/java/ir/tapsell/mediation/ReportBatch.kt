package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report

/**
 * pending starts true. reportedIds is a set, so adding the same id twice keeps one entry.
 */
internal class ReportBatch(val batchId: Int) {
    val reports: MutableList<Report> = mutableListOf()
    val reportedIds: MutableSet<Int> = mutableSetOf()
    var pending = true
}
