/*
 * Forwards AdMob full-screen ad events to a closable ad listener, switching each to the CPU
 * executor first. Clicks, impressions and show failures map directly to the listener. A dismissal
 * is reported as a close with an unknown completion state. The shown event is only logged.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdMobFullScreenCallback(private val listener: AdapterAdStateListener.ClosableAdStateListener) :
    FullScreenContentCallback() {
    override fun onAdClicked() {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        cpuExecutor {
            // The dismiss callback has no parameters, so whether the ad completed can't be told
            // here and UNKNOWN is sent.
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        cpuExecutor {
            listener.onAdFailed(adError.message)
        }
    }

    override fun onAdImpression() {
        cpuExecutor {
            listener.onAdImpression()
        }
    }

    override fun onAdShowedFullScreenContent() {
        cpuExecutor {
            // Nothing is forwarded here; the listener learns of display through onAdImpression.
            Tlog.trace(AdmobLogTag.tag, "onAdShowedFullScreenContent")
        }
    }
}
