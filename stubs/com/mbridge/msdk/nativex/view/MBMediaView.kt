/*
 * Stand-in for the Mintegral SDK's native media view (not served): a View that shows a campaign's
 * media, with the members the Mintegral adapter calls. It reports each click on it as a click on
 * the campaign it shows.
 */
package com.mbridge.msdk.nativex.view

import android.content.Context
import android.widget.FrameLayout
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.OnMBMediaViewListenerPlus

class MBMediaView(context: Context) : FrameLayout(context) {
    private var campaign: Campaign? = null
    private var listener: OnMBMediaViewListenerPlus? = null

    init {
        setOnClickListener {
            campaign?.let { listener?.onVideoAdClicked(it) }
        }
    }

    fun setNativeAd(campaign: Campaign) {
        this.campaign = campaign
    }

    fun setOnMediaViewListener(listener: OnMBMediaViewListenerPlus?) {
        this.listener = listener
    }
}
