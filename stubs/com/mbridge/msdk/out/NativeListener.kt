/* Stand-in for the Mintegral SDK's native listeners (not served): what a native handler reports. */
package com.mbridge.msdk.out

class NativeListener {
    interface NativeAdListener {
        fun onAdLoaded(campaigns: MutableList<Campaign>?, templateType: Int)
        fun onAdLoadError(message: String)
        fun onAdClick(campaign: Campaign)
        fun onAdFramesLoaded(frames: MutableList<Frame>)
        fun onLoggingImpression(adSourceType: Int)
    }
}
