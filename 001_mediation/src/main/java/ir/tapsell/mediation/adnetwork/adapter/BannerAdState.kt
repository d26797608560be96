/*
 * Ties a banner's fill info and optional listener to the shared state reporter. Banners get no
 * close or reward handling here.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.internal.AdStateReporter
import ir.tapsell.mediation.internal.BannerAdListener
import ir.tapsell.mediation.report.Reporter

internal class BannerAdState(
    adInfo: AdFillInfo,
    listener: BannerAdListener?,
    reporter: Reporter
) : AdStateReporter(adInfo, listener, reporter), AdapterAdStateListener.Banner
