/*
 * Receives Wortise rewarded-ad callbacks for one request id and handles each on the CPU executor.
 * Load failures and successes are reported to the mediation request listener. A successful load
 * first stores the ad in the adapter's ads map. Reward completion, click, dismiss and show events
 * are each pushed as true into the adapter's relay for the same id.
 */
package ir.tapsell.mediation.adapter.wortise

import com.wortise.ads.AdError
import com.wortise.ads.rewarded.RewardedAd
import com.wortise.ads.rewarded.models.Reward
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class WortiseRewardedListener(
    private val adapter: WortiseRewardedAdapter,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : RewardedAd.Listener {

    /**
     * Only the fact that the reward was earned is recorded; the Reward's contents are not passed
     * on.
     */
    override fun onRewardedCompleted(ad: RewardedAd, reward: Reward) {
        cpuExecutor {
            adapter.rewardSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onRewardedClicked(ad: RewardedAd) {
        cpuExecutor {
            adapter.clickSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onRewardedDismissed(ad: RewardedAd) {
        cpuExecutor {
            adapter.closeSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onRewardedFailedToLoad(ad: RewardedAd, error: AdError) {
        cpuExecutor {
            listener.onFailure(requestId, "${error.name}", emptyList())
        }
    }

    override fun onRewardedLoaded(ad: RewardedAd) {
        cpuExecutor {
            // The ad is stored before success is reported, so a lookup by this id finds it once
            // the request counts as loaded.
            adapter.ads[requestId] = ad
            listener.onSuccess(requestId, emptyList())
        }
    }

    override fun onRewardedShown(ad: RewardedAd) {
        cpuExecutor {
            adapter.impressionSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

}
