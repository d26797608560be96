/*
 * Passes SDK show callbacks to the mediation listener, each one posted to cpuExecutor. Opening
 * counts as an impression. How a close is reported depends on the ad type: for interstitials
 * onClosed reports an unknown completion, while onRewarded reports completed or skipped. For a
 * rewarded ad that completed, onRewarded also grants the reward.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.TapsellAdShowListener

class FullScreenAdShowListener(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val adapter: FullScreenAdStore,
) : TapsellAdShowListener() {

    override fun onOpened() {
        cpuExecutor {
            listener.onAdImpression()
        }
    }

    override fun onClosed() {
        cpuExecutor {
            // Other types skip this check's branch, so their close is reported only through
            // onRewarded.
            if (adapter.adType == AdType.INTERSTITIAL) {
                listener.onAdClosed(AdShowCompletionState.UNKNOWN)
            }
        }
    }

    override fun onError(message: String) {
        cpuExecutor {
            listener.onAdFailed(message)
        }
    }

    override fun onRewarded(completed: Boolean) {
        cpuExecutor {
            listener.onAdClosed(if (completed) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED)
            // Because of the as? cast, a listener that is not Rewarded gets no reward call.
            if (adapter.adType == AdType.REWARDED && completed) {
                (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
            }
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            listener.onAdClicked()
        }
    }
}
