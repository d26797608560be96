/*
 * Stand-in for Google Mobile Ads' rewarded ad (not served), with the members the AdMob adapter
 * calls: a load of an ad unit fills once the SDK has started; a show reports shown and impression
 * to the content callback, then the reward to the show's listener, then click and dismissal (see
 * FullScreenAd). Callbacks run on the main looper.
 */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.loadAd

class RewardedAd private constructor(private val ad: FullScreenAd) {
    val responseInfo: ResponseInfo get() = ad.responseInfo
    var fullScreenContentCallback: FullScreenContentCallback? by ad::fullScreenContentCallback
    var onPaidEventListener: OnPaidEventListener? by ad::onPaidEventListener

    fun show(activity: Activity, userEarnedRewardListener: OnUserEarnedRewardListener) =
        ad.show(activity) { userEarnedRewardListener.onUserEarnedReward(RewardItem()) }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) =
            loadAd(adUnitId, { RewardedAd(FullScreenAd(it)) }, loadCallback)
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

/** The reward the user earned; the ad unit's reward settings are not part of this stand-in. */
class RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
