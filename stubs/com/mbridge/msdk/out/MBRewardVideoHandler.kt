/*
 * Stand-in for the Mintegral SDK's rewarded video handler (not served), with the members the
 * Mintegral adapter calls. A load fills once the SDK has started (else it fails); a show of a
 * filled ad calls shown, video complete, clicked and closed (watched to its end), and the ad is
 * then spent until it loads again. Every callback is posted to the main looper.
 */
package com.mbridge.msdk.out

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDK.Companion.onMain

class MBRewardVideoHandler(context: Context, placementId: String, unitId: String) {
    private val ids = MBridgeIds(placementId, unitId)
    private var listener: RewardVideoListener? = null

    /** Read and written on the main looper only. */
    private var isLoaded = false

    fun setRewardVideoListener(listener: RewardVideoListener?) {
        this.listener = listener
    }

    fun load() = onMain {
        if (!MBridgeSDKFactory.getMBridgeSDK().isStarted) {
            listener?.onVideoLoadFail(ids, "The SDK has not started.")
            return@onMain
        }
        isLoaded = true
        listener?.onLoadSuccess(ids)
        listener?.onVideoLoadSuccess(ids)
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
            onVideoAdClicked(ids)
            onAdClose(ids, RewardInfo(isCompleteView = true))
        }
    }
}
