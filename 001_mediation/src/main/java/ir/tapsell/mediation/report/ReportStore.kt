/*
 * Persists ad reports in a stored list and announces each new one on reportAddedRelay. addReport
 * drops duplicates, wipes the whole list once it reaches a configurable cap, logs the report as
 * JSON, then stores it and emits true.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.internal.DeviceTimeInfoProvider
import ir.tapsell.mediation.internal.RequestStateRegistry
import ir.tapsell.mediation.internal.ReportListAdapterProvider
import ir.tapsell.mediation.internal.ReportLogAdapterFactory
import ir.tapsell.mediation.internal.TapsellAdNetworkConfigs

/**
 * Keeps submitted ad reports in persistent storage and signals through [reportAddedRelay]
 * whenever a new report is added.
 */
internal class ReportStore(
    private val taskScheduler: TaskScheduler,
    private val networkCourier: TapsellAdNetworkConfigs,
    private val tapsellConfig : CoreConfig,
    private val requestStateHolder: RequestStateRegistry,
    private val deviceTimeProvider: DeviceTimeInfoProvider,
    moshi: TapsellMoshi,
    storage : TapsellStorage,
) {
    private val reportAdapter: Lazy<JsonAdapter<MutableList<Report>>> = lazy(
        ReportListAdapterProvider(moshi),
    )
    /**
     * Backed by TapsellStorage under the key ad-reports; contains, size, clear and add below all
     * act on this stored list.
     */
    private val reports = storage.createStoredList("ad-reports", Report::class.java)
    val reportAddedRelay = PublishRelay<Boolean>()

    /**
     * Report equality decides duplicates; a duplicate is only logged, and is neither stored nor
     * signalled.
     */
    fun addReport(report : Report) {
        if (reports.contains(report)) {
            Tlog.warn(
                LogTag.T_MEDIATOR,
                LogTag.T_REPORT,
                "Duplicate ad report was provided",
                "report" to reportJsonAdapter.value.toJson(report),
            )
            return
        }

        // The cap comes from the core config key maxStoredReportsCount and is 1500 when unset.
        val maxReportCount = tapsellConfig.getInteger("maxStoredReportsCount", 1500)

        // All stored reports are dropped, not just the oldest: with 1500 stored and the default
        // cap, the new report leaves the list holding exactly one.
        if (reports.size >= maxReportCount) {
            Tlog.warn(
                LogTag.T_MEDIATOR,
                LogTag.T_REPORT,
                "Too many reports are already pending. The storage will be wiped out.",
            )
            reports.clear()
        }

        Tlog.info.message("New report was provided")
            .withTags(LogTag.T_MEDIATOR, LogTag.T_REPORT)
            .withData("report", reportJsonAdapter.value.toJson(report))
            .useLogCatLevel(LogLevel.TRACE)
            .log()

        reports.add(report)
        // The signal comes after the add, so a listener reacting to it already finds the report in
        // storage.
        reportAddedRelay.accept(true)
    }

    /**
     * Declared after addReport but initialised with the other properties during construction; lazy
     * builds the log adapter only when a report is first logged.
     */
    private val reportJsonAdapter = lazy(ReportLogAdapterFactory(moshi))
}
