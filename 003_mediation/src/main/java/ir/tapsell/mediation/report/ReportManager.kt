package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.getConfigId
import ir.tapsell.internal.PersistedList
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.AdRequestState
import ir.tapsell.mediation.WaterfallBuilder
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.rx.PublishRelay

internal class ReportManager(
  private val taskScheduler: TaskScheduler,
  private val networkCourier: WaterfallBuilder,
  private val config: TapsellConfig,
  private val requestStateHolder: AdRequestState,
  moshi: TapsellMoshi,
  storage: TapsellStorage,
) {
  private val reports: PersistedList<Report> =
    storage.createStoredList("ad-reports", Report::class.java)
  /**
   * Both adapters are created on first use, so a report is only serialized when a log line needs
   * it.
   */
  private val reportAdapter: Lazy<JsonAdapter<Report>> = lazy { moshi.adapter(Report::class.java) }
  private val reportListAdapter: Lazy<JsonAdapter<List<Report>?>> = lazy {
    moshi.adapter(
      Types.newParameterizedType(List::class.java, Report::class.java)
    )
  }
  val reportsChanged = PublishRelay<Boolean>()



  fun addImpression(fillInfo: AdFillInfo) {
    addReport(Report.Impression.Initial(fillInfo.requestId, fillInfo.waterfallId, fillInfo.zoneId,
        config.getConfigId(), fillInfo.connectionType, fillInfo.adNetwork, fillInfo.subNetwork,
        fillInfo.requestResponseLatency))
  }


  /**
   * Duplicates are found with contains, so a report equal to one already stored is logged and
   * dropped without notifying reportsChanged.
   */
  fun addReport(report: Report) {
    if (reports.contains(report)) {
      Tlog.warn("Mediator", "Report", "Duplicate ad report was provided",
          "report" to reportAdapter.value.toJson(report))
      return
    } else {
      // When the limit is reached, the whole pending list is cleared before the new report is
      // added. With the default of 1500, the 1501st report leaves one stored report.
      if (reports.size >= config.getInteger("maxStoredReportsCount", 1500)) {
        Tlog.warn("Mediator", "Report",
            "Too many reports are already pending. The storage will be wiped out.")
        reports.clear()
      }

      Tlog.info.message("New report was provided")
          .withTag("Mediator", "Report")
          .withData("report", reportAdapter.value.toJson(report))
          .useLogCatLevel(LogLevel.TRACE)
          .log()
      reports.add(report)
      // Emits after every stored report, including the one added right after a wipe.
      reportsChanged.accept(true)
    }
  }
}
