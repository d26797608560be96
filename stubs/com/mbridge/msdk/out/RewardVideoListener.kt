/* Stand-in for the Mintegral SDK's rewarded video listener (not served). */
package com.mbridge.msdk.out

interface RewardVideoListener {
    fun onLoadSuccess(ids: MBridgeIds)
    fun onVideoLoadSuccess(ids: MBridgeIds)
    fun onVideoLoadFail(ids: MBridgeIds, message: String)
    fun onAdShow(ids: MBridgeIds)
    fun onAdClose(ids: MBridgeIds, info: RewardInfo)
    fun onShowFail(ids: MBridgeIds, errorMsg: String)
    fun onVideoAdClicked(ids: MBridgeIds)
    fun onVideoComplete(ids: MBridgeIds)
    fun onEndcardShow(ids: MBridgeIds)
}
