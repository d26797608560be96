/*
 * Stand-in for the Mintegral SDK's native ad handler (not served), with the members the Mintegral
 * adapter calls. A load of a unit fills once the SDK has started with as many campaigns as the
 * properties' "ad_num" asks (else it fails, as does a load of a blank unit id); a view registered
 * with a campaign logs the campaign's impression when it is attached to a window and reports each
 * click on it. release drops the listener, and the handler does nothing more. Callbacks run on the
 * main looper.
 */
package com.mbridge.msdk.out

import android.content.Context
import android.view.View
import com.mbridge.msdk.out.MBridgeSDK.Companion.onMain

class MBNativeHandler(private val properties: Map<String, Any>, context: Context) {
    private var listener: NativeListener.NativeAdListener? = null

    /** Read and written on the main looper only. */
    private var released = false

    fun setAdListener(listener: NativeListener.NativeAdListener?) {
        this.listener = listener
    }

    fun load() = onMain {
        if (released) return@onMain
        if ((properties[UNIT_ID] as? String).isNullOrBlank()) {
            listener?.onAdLoadError("No unit id given.")
            return@onMain
        }
        if (!MBridgeSDKFactory.getMBridgeSDK().isStarted) {
            listener?.onAdLoadError("The SDK has not started.")
            return@onMain
        }
        val count = properties["ad_num"] as? Int ?: 1
        listener?.onAdLoaded(MutableList(count) { Campaign() }, 0)
    }

    fun registerView(view: View, campaign: Campaign) {
        view.setOnClickListener {
            if (!released) listener?.onAdClick(campaign)
        }
        if (view.isAttachedToWindow) onMain { impress(campaign) }
        else view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = onMain { impress(campaign) }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    private fun impress(campaign: Campaign) {
        if (!released && campaign.impress()) listener?.onLoggingImpression(0)
    }

    fun release() {
        released = true
        listener = null
    }

    companion object {
        private const val PLACEMENT_ID = "placementId"
        private const val UNIT_ID = "unitId"

        fun getNativeProperties(placementId: String, unitId: String): MutableMap<String, Any> =
            mutableMapOf(PLACEMENT_ID to placementId, UNIT_ID to unitId)
    }
}
