/* Stand-in for the Mintegral SDK's close info (not served): whether the ad was watched to its end. */
package com.mbridge.msdk.out

class RewardInfo(val isCompleteView: Boolean)
