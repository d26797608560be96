/*
 * Stand-in for the Mintegral SDK's interstitial handler (not served), with the members the
 * Mintegral adapter calls. A load fills once the SDK has started (else it fails); a show of a
 * filled ad calls shown, video complete, clicked and closed, and the ad is then spent until it
 * loads again. Every callback is posted to the main looper.
 */
package com.mbridge.msdk.newinterstitial.out

import android.content.Context
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.MBridgeSDK.Companion.onMain
import com.mbridge.msdk.out.RewardInfo

class MBNewInterstitialHandler(context: Context, placementId: String, unitId: String) {
    private val ids = MBridgeIds(placementId, unitId)
    private var listener: NewInterstitialListener? = null

    /** Read and written on the main looper only. */
    private var isLoaded = false

    fun setInterstitialVideoListener(listener: NewInterstitialListener?) {
        this.listener = listener
    }

    fun load() = onMain {
        if (!MBridgeSDKFactory.getMBridgeSDK().isStarted) {
            listener?.onResourceLoadFail(ids, "The SDK has not started.")
            return@onMain
        }
        isLoaded = true
        listener?.onLoadCampaignSuccess(ids)
        listener?.onResourceLoadSuccess(ids)
    }

    fun show() = onMain {
        if (!isLoaded) {
            listener?.onShowFail(ids, "No ad is loaded.")
            return@onMain
        }
        isLoaded = false
        listener?.run {
            onAdShow(ids)
            onVideoComplete(ids)
            onAdClicked(ids)
            onAdClose(ids, RewardInfo(isCompleteView = true))
        }
    }
}
