/*
 * Gives interstitial ads the closable behaviour: closing is reported and forwarded to the optional
 * interstitial listener on the UI executor.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.internal.InterstitialAdListener
import ir.tapsell.mediation.report.Reporter

internal class InterstitialAdState(
    adInfo: AdFillInfo,
    listener: InterstitialAdListener?,
    reporter: Reporter
) : ClosableAdState(adInfo, listener, reporter), AdapterAdStateListener.Interstitial
