/*
 * Public entry points that the React Native bridge calls to request, show and destroy mediated ads
 * and to set user consent. Each request method checks the zone id and hands a request action
 * carrying the bridge Promise to cpuExecutor. The show and destroy methods take the ad id that a
 * request produced and reject only null. Invalid input is logged through logInvalidCall and the
 * call returns without handing anything on. A request also rejects its Promise in that case.
 */
package ir.tapsell.mediation.reactnative

import android.util.Log

import com.facebook.react.bridge.Promise

import ir.tapsell.mediation.InterstitialShowAction
import ir.tapsell.mediation.RewardedAdShowAction
import ir.tapsell.mediation.ShowNativeAdAction
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.validator.ZoneIdValidator
import ir.tapsell.mediation.internal.AppOpenRequestAction2
import ir.tapsell.mediation.internal.BannerDestroyRequest
import ir.tapsell.mediation.internal.BannerRequestAction2
import ir.tapsell.mediation.internal.InterstitialRequestAction2
import ir.tapsell.mediation.internal.NativeAdsRequestAction
import ir.tapsell.mediation.internal.NativeDestroyRequest
import ir.tapsell.mediation.internal.NativeRequestAction2
import ir.tapsell.mediation.internal.RewardedRequestAction2
import ir.tapsell.mediation.internal.SetUserConsentAction
import ir.tapsell.mediation.internal.ShowAppOpenAdAction
import ir.tapsell.mediation.internal.ShowBannerTask

object Tapsell {
    /**
     * JvmStatic exposes each method as a static member of Tapsell, so Java callers need no
     * INSTANCE reference.
     */
    @JvmStatic
    fun requestRewardedAd(zoneId: String, promise: Promise) {
        // An invalid zone id is logged twice: once inside isValidZoneId with the id itself, then
        // again by the generic line from logInvalidCall.
        if (isValidZoneId(zoneId)) {
            cpuExecutor(
                RewardedRequestAction2(
                    zoneId,
                    promise
                )
            )
        } else {
            refuseInvalidRequest("rewarded ad request", promise)
        }
    }

    @JvmStatic
    fun requestInterstitialAd(zoneId: String, promise: Promise) {
        if (isValidZoneId(zoneId)) {
            cpuExecutor(
                InterstitialRequestAction2(
                    zoneId,
                    promise
                )
            )
        } else {
            refuseInvalidRequest("interstitial ad request", promise)
        }
    }

    @JvmStatic
    fun requestAppOpenAd(zoneId: String, promise: Promise) {
        if (isValidZoneId(zoneId)) {
            cpuExecutor(
                AppOpenRequestAction2(
                    zoneId,
                    promise
                )
            )
        } else {
            refuseInvalidRequest("app open ad request", promise)
        }
    }

    @JvmStatic
    fun requestBannerAd(zoneId: String, bannerSize: Int, promise: Promise) {
        if (isValidZoneId(zoneId)) {
            // bannerSize is passed through as a raw Int, and no range is checked here.
            cpuExecutor(
                BannerRequestAction2(
                    zoneId,
                    bannerSize,
                    promise
                )
            )
        } else {
            refuseInvalidRequest("banner ad request", promise)
        }
    }

    @JvmStatic
    fun requestNativeAd(zoneId: String, promise: Promise) {
        if (isValidZoneId(zoneId)) {
            cpuExecutor(
                NativeRequestAction2(
                    zoneId,
                    promise
                )
            )
        } else {
            refuseInvalidRequest("native ad request", promise)
        }
    }


    @JvmStatic
    fun requestMultipleNativeAds(zoneId: String, maximumCount: Int, promise: Promise) {
        // Only counts of 2 or more pass. For example, a maximumCount of 1 or 0 is logged as
        // invalid and dropped, while a single native ad goes through requestNativeAd. The zone id
        // check runs first, so a bad id still logs its own line even when the count is also bad.
        if (isValidZoneId(zoneId) && maximumCount > 1) {
            cpuExecutor(
                NativeAdsRequestAction(
                    zoneId,
                    maximumCount,
                    promise
                )
            )
        } else {
            refuseInvalidRequest("multiple native ads request", promise)
        }
    }

    @JvmStatic
    fun showRewardedAd(adId: String?) {
        // Only null is rejected here, and an empty or unknown id is handed to the task as it is.
        if (adId != null) {
            cpuExecutor(RewardedAdShowAction(adId))
        } else {
            logInvalidCall("rewarded ad show")
        }
    }

    @JvmStatic
    fun showInterstitialAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(InterstitialShowAction(adId))
        } else {
            logInvalidCall("interstitial ad show")
        }
    }

    @JvmStatic
    fun showAppOpenAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(ShowAppOpenAdAction(adId))
        } else {
            logInvalidCall("app open ad show")
        }
    }

    @JvmStatic
    fun showBannerAd(adId: String?, position: Int) {
        if (adId != null) {
            // ShowBannerTask takes position before adId, which is the reverse of this method's
            // parameter order.
            cpuExecutor(ShowBannerTask(position, adId))
        } else {
            logInvalidCall("banner ad show")
        }
    }

    @JvmStatic
    fun destroyBannerAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(BannerDestroyRequest(adId))
        } else {
            logInvalidCall("banner ad destroy")
        }
    }

    @JvmStatic
    fun showNativeAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(ShowNativeAdAction(adId))
        } else {
            logInvalidCall("native ad show")
        }
    }

    @JvmStatic
    fun destroyNativeAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(NativeDestroyRequest(adId))
        } else {
            logInvalidCall("native ad destroy")
        }
    }

    @JvmStatic
    fun setUserConsent(consent: Boolean) {
        // Consent has no invalid form, so it is always handed on.
        cpuExecutor(SetUserConsentAction(consent))
    }

    /**
     * apiName only fills in the message. The log uses the core T_TAPSELL tag, not the mediator
     * tags in LogTag.
     */
    /** Logs an invalid request and rejects its Promise, so the JavaScript caller learns of it. */
    private fun refuseInvalidRequest(apiName: String, promise: Promise) {
        logInvalidCall(apiName)
        promise.reject(TapsellException("Invalid parameters were received for $apiName api."))
    }

    private fun logInvalidCall(apiName: String) {
        Log.e(
            ir.tapsell.mediation.core.LogTag.T_TAPSELL(),
            "Invalid parameters were received for $apiName api. The call will be ignored."
        )
    }

    private fun isValidZoneId(zoneId: String): Boolean {
        // ZoneIdValidator decides whether the id is valid, and this wrapper adds only the error
        // log that contains the rejected id.
        val valid = ZoneIdValidator.isValid(zoneId)
        if (valid.not()) {
            Log.e(ir.tapsell.mediation.core.LogTag.T_TAPSELL(), "Invalid Zone Id were received for $zoneId")
        }
        return valid
    }

}
