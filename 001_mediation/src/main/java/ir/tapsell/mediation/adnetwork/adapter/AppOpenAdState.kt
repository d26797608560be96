/*
 * Gives app-open ads the closable behaviour: closing is reported and forwarded to the optional
 * app-open listener on the UI executor.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.internal.AppOpenAdStateListener
import ir.tapsell.mediation.report.ReportManager

internal class AppOpenAdState(
    adInfo: AdFillInfo,
    listener: AppOpenAdStateListener?,
    reporter: ReportManager
) : BaseAdapterListener.ClosableAdapterListener(adInfo, listener, reporter), AdapterAdStateListener.AppOpen
