/*
 * Stand-in for the Mintegral SDK's banner view (not served): a View that the app adds to its
 * layout, with the members the Mintegral adapter calls. A load fills once the SDK has started
 * (else it fails); a filled banner logs its impression when it is attached to a window and
 * reports each click on it. release drops the ad and the listener, and the banner does nothing
 * more. Callbacks run on the main looper.
 */
package com.mbridge.msdk.out

import android.content.Context
import android.widget.FrameLayout
import com.mbridge.msdk.out.MBridgeSDK.Companion.onMain

class MBBannerView(context: Context) : FrameLayout(context) {
    private var ids: MBridgeIds? = null
    private var listener: BannerAdListener? = null

    /** Read and written on the main looper only. */
    private var isLoaded = false
    private var released = false

    init {
        setOnClickListener {
            if (isLoaded) ids?.let { listener?.onClick(it) }
        }
    }

    fun init(size: BannerSize, placementId: String, unitId: String) {
        ids = MBridgeIds(placementId, unitId)
    }

    fun setBannerAdListener(listener: BannerAdListener?) {
        this.listener = listener
    }

    fun load() = onMain {
        val ids = ids ?: return@onMain
        if (released) return@onMain
        if (!MBridgeSDKFactory.getMBridgeSDK().isStarted) {
            listener?.onLoadFailed(ids, "The SDK has not started.")
            return@onMain
        }
        isLoaded = true
        listener?.onLoadSuccessed(ids)
        if (isAttachedToWindow) listener?.onLogImpression(ids)
    }

    fun release() {
        isLoaded = false
        released = true
        listener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isLoaded) ids?.let { listener?.onLogImpression(it) }
    }
}
