/* Stand-in for the Mintegral SDK's media view listener (not served): what a media view reports. */
package com.mbridge.msdk.out

interface OnMBMediaViewListenerPlus {
    fun onStartRedirection(campaign: Campaign, url: String?)
    fun onFinishRedirection(campaign: Campaign, url: String?)
    fun onRedirectionFailed(campaign: Campaign, url: String?)
    fun onVideoAdClicked(campaign: Campaign)
    fun onVideoStart()
    fun onVideoComplete()
    fun onEnterFullscreen()
    fun onExitFullscreen()
}
