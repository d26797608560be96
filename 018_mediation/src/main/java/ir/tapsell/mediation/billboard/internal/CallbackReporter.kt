/*
 * Keeps a persisted queue of URL callback reports and signals each addition. addReport enforces a
 * configured cap, stores the report and pushes true on reportRelay so listeners can react. The
 * scheduler and stored list are public so classes such as ScheduleRetryAction and
 * CallbackReportBatchSuccess can schedule work and remove sent reports.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

class CallbackReporter internal constructor(
    val taskScheduler: TaskScheduler,
    internal val networkCourier: BillboardRepository,
    val billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    storage: TapsellStorage
) {

    /**
     * Built on first use only, since it is needed just to render a report for the debug log.
     */
    private val jsonAdapter = lazy(UrlReportAdapterProvider(moshi))
    val storedReports = storage.createStoredList(
        key = "billboard-callback-reports",
        itemClass = UrlCallbackReport::class.java
    )

    val reportRelay = PublishRelay<Boolean>()

    fun addReport(report: UrlCallbackReport) {
        val maxReportsCount = billboardConfig.getInteger("maxStoredCallbackReportsCount", 1500)
        // At the limit the whole queue is cleared, not trimmed: with the default of 1500 and 1500
        // stored, the list is emptied and then holds only the new report.
        if (storedReports.size >= maxReportsCount) {
            Tlog.warn(
                BillboardLogTags.billboardTag, BillboardLogTags.callbackTag,
                "Too many callback reports are pending. The storage will be wiped out."
            )
            storedReports.clear()
        }
        Tlog.debug(
            BillboardLogTags.billboardTag, BillboardLogTags.callbackTag,
            "New callback report was provided",
            "Report" to jsonAdapter.value.toJson(report)
        )
        storedReports.add(report)
        reportRelay.accept(true)
    }
}
