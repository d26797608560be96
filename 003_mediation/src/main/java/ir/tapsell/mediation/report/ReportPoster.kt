package ir.tapsell.mediation.report

/**
 * The report manager under the name its report builders and posting callbacks know it by: it
 * keeps the pending reports and schedules their posting.
 */
typealias ReportPoster = ReportManager
