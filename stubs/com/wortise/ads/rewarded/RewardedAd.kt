/*
 * Stand-in for the Wortise SDK's rewarded ad (not served), with the members the Wortise adapter
 * calls. A load of an ad unit id fills once the SDK has started (else it fails); a show of a
 * filled ad calls shown, completed (with the reward), clicked and dismissed, and the ad is then
 * spent until it loads again. Every callback is posted to the main looper.
 */
package com.wortise.ads.rewarded

import android.content.Context
import com.wortise.ads.AdError
import com.wortise.ads.WortiseSdk
import com.wortise.ads.rewarded.models.Reward

class RewardedAd(context: Context, private val adUnitId: String) {
    interface Listener {
        fun onRewardedClicked(ad: RewardedAd)
        fun onRewardedCompleted(ad: RewardedAd, reward: Reward)
        fun onRewardedDismissed(ad: RewardedAd)
        fun onRewardedFailedToLoad(ad: RewardedAd, error: AdError)
        fun onRewardedLoaded(ad: RewardedAd)
        fun onRewardedShown(ad: RewardedAd)
    }

    private var listener: Listener? = null

    /** Read and written on the main looper only. */
    private var isLoaded = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun loadAd() = WortiseSdk.onMain {
        if (adUnitId.isBlank()) {
            listener?.onRewardedFailedToLoad(this, AdError.NO_AD_UNIT)
            return@onMain
        } else if (!WortiseSdk.isInitialized) {
            listener?.onRewardedFailedToLoad(this, AdError.NOT_STARTED)
            return@onMain
        }
        isLoaded = true
        listener?.onRewardedLoaded(this)
    }

    fun showAd() = WortiseSdk.onMain {
        if (!isLoaded) return@onMain
        isLoaded = false
        listener?.run {
            onRewardedShown(this@RewardedAd)
            onRewardedCompleted(this@RewardedAd, Reward())
            onRewardedClicked(this@RewardedAd)
            onRewardedDismissed(this@RewardedAd)
        }
    }
}
