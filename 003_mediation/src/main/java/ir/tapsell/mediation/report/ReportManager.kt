/*
 * Keeps a persisted queue of ad reports: addImpression builds an initial impression report from
 * fill data and hands it to addReport, which drops duplicates, caps the queue's size, logs the
 * report and appends it. After each append, reportRelay emits true so that subscribers learn new
 * reports are pending. Moshi adapters are created lazily from the injected instance: one for a
 * single report, which addReport uses for logging, and one for a list of reports.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.CoreConfig as TapsellConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.AdRequestState
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.internal.AdNetworkRepository
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.time.DeviceTimeProvider

class ReportManager internal constructor(
  val taskScheduler: TaskScheduler,
  internal val adNetworkRepository: AdNetworkRepository,
  val config: TapsellConfig,
  internal val reportSources: AdRequestState,
  val timeInfoProvider: DeviceTimeProvider,
  moshi: TapsellMoshi,
  storage: TapsellStorage,
) {
  /**
   * Stored under the key "ad-reports", so pending reports are kept in storage rather than only in
   * this object.
   */
  val pendingReports: PersistedList<Report> =
    storage.createStoredList("ad-reports", Report::class.java)
  /**
   * Created on first use, so no adapter is built until a report is first logged.
   */
  private val reportAdapter: Lazy<JsonAdapter<Report>> = lazy { moshi.adapter(Report::class.java) }
  val reportAdapterLazy: Lazy<JsonAdapter<List<Report>?>> = lazy {
    moshi.adapter(
      Types.newParameterizedType(List::class.java, Report::class.java)
    )
  }
  /**
   * Carries only a signal; the value sent is always true, and the reports themselves stay in
   * pendingReports.
   */
  val reportRelay = PublishRelay<Boolean>()



  /**
   * Stamps the report with the current config id from config; every other field comes straight
   * from fillInfo.
   */
  fun addImpression(fillInfo: AdFillInfo) {
    addReport(Report.Impression.Initial(fillInfo.requestId, fillInfo.waterfallId, fillInfo.zoneId,
        config.getConfigId(), fillInfo.connectionType, fillInfo.adNetwork, fillInfo.subNetwork,
        fillInfo.requestResponseLatency))
  }


  /**
   * Duplicates are found with contains, so a report equal to one already stored is logged and
   * dropped without notifying reportRelay.
   */
  fun addReport(report: Report) {
    if (pendingReports.contains(report)) {
      Tlog.warn("Mediator", "Report", "Duplicate ad report was provided",
          "report" to reportAdapter.value.toJson(report))
      return
    } else {
      // The duplicate check runs first, so a duplicate never triggers a wipe. With the default
      // limit of 1500, a queue holding 1500 reports is cleared, and the new report is then added,
      // which leaves a size of 1.
      if (pendingReports.size >= config.getInteger("maxStoredReportsCount", 1500)) {
        Tlog.warn("Mediator", "Report",
            "Too many reports are already pending. The storage will be wiped out.")
        pendingReports.clear()
      }

      Tlog.info.message("New report was provided")
          .withTag("Mediator", "Report")
          .withData("report", reportAdapter.value.toJson(report))
          .useLogCatLevel(LogLevel.TRACE)
          .log()
      pendingReports.add(report)
      // Sent after add so that a subscriber reacting to it finds the new report already in
      // pendingReports.
      reportRelay.accept(true)
    }
  }
}
