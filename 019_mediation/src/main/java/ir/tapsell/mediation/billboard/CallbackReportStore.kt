/*
 * Keeps a persisted list of URL callback reports and signals each addition on a relay. addReport
 * first caps the backlog against a configurable limit, logs the report as JSON, then appends it to
 * the stored list. It emits true on reportRelay only after storing, so subscribers that react to
 * the signal find the new report already in the list.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.PersistedList
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

internal class CallbackReportStore(
    private val taskScheduler: TaskScheduler,
    private val networkCourier: NetworkCourier,
    private val billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) {

    /**
     * Built lazily, on the first addReport, and used only to render reports for the debug log.
     */
    private val moshiAdapter by lazy {
        moshi.adapter(UrlCallbackReport::class.java)
    }

    private val reports: PersistedList<UrlCallbackReport> =
        storage.createStoredList("billboard-callback-reports", UrlCallbackReport::class.java)

    val reportRelay = PublishRelay<Boolean>()

    fun addReport(report: UrlCallbackReport) {
        // Wipe the stored reports if too many of them are pending.
        val pendingCount = reports.size
        val maxPendingCount = billboardConfig
            .getInteger("maxStoredCallbackReportsCount", 1500)
        // With the default limit of 1500, once 1500 reports are pending, the next add clears all
        // of them rather than dropping the oldest. The list then holds just the new report.
        if (pendingCount >= maxPendingCount) {
            Tlog.warn(
                LogTags.BILLBOARD,
                LogTags.CALLBACK,
                "Too many callback reports are pending. The storage will be wiped out."
            )
            reports.clear()
        }

        Tlog.debug(
            LogTags.BILLBOARD, LogTags.CALLBACK, "New callback report was provided",
            "Report" to moshiAdapter.toJson(report)
        )
        reports.add(report)
        // Emitted after the add, so a listener reading the list sees this report.
        reportRelay.accept(true)
    }
}
