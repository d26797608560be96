/*
 * Gives native ads the closable behaviour: closing is reported and forwarded to the optional
 * native listener on the UI executor.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.internal.NativeAdStateListener
import ir.tapsell.mediation.report.Reporter

internal class NativeAdState(
    adInfo: AdFillInfo,
    listener: NativeAdStateListener?,
    reporter: Reporter
) : ClosableAdState(adInfo, listener, reporter), AdapterAdStateListener.Native
