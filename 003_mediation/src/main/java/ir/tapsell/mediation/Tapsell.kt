/*
 * Static entry points for requesting, showing and destroying ads and for setting user consent,
 * taking Flutter MethodChannel results where a reply is needed. Each method checks its arguments
 * on the calling thread, then passes them to cpuExecutor as a task object that carries the result
 * along. Calls with invalid arguments are logged and dropped; a request's result is answered with an error.
 */
package ir.tapsell.mediation

import android.util.Log
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.validator.ZoneIdValidator
import ir.tapsell.mediation.internal.BannerAdRequest
import ir.tapsell.mediation.internal.BannerDestroyRequest
import ir.tapsell.mediation.internal.BannerShowRequest
import ir.tapsell.mediation.internal.InterstitialAdRequest
import ir.tapsell.mediation.internal.MediationErrorCode
import ir.tapsell.mediation.internal.MultiNativeAdRequest
import ir.tapsell.mediation.internal.NativeAdRequest
import ir.tapsell.mediation.internal.NativeDestroyRequest
import ir.tapsell.mediation.internal.RewardedAdRequest
import ir.tapsell.mediation.internal.ShowInterstitialAdTask
import ir.tapsell.mediation.internal.ShowNativeAdTask
import ir.tapsell.mediation.internal.ShowRewardedAdTask
import ir.tapsell.mediation.internal.UserConsentSetter
import ir.tapsell.mediation.core.LogTag as CoreLogTag

object Tapsell {
    @JvmStatic
    fun requestRewardedAd(zoneId: String?, result: MethodChannel.Result?) {
        // An invalid zone id is logged twice: once inside isValidZoneId with the id itself, then
        // by the generic message naming the API.
        if (isValidZoneId(zoneId)) {
            cpuExecutor(RewardedAdRequest(zoneId!!, result!!))
        } else {
            refuseInvalidRequest("rewarded ad request", result)
        }
    }

    @JvmStatic
    fun requestInterstitialAd(zoneId: String?, result: MethodChannel.Result?) {
        if (isValidZoneId(zoneId)) {
            cpuExecutor(InterstitialAdRequest(zoneId!!, result!!))
        } else {
            refuseInvalidRequest("interstitial ad request", result)
        }
    }

    @JvmStatic
    fun requestBannerAd(zoneId: String?, bannerSize: Int, result: MethodChannel.Result?) {
        // bannerSize is forwarded as given, with no range check.
        if (isValidZoneId(zoneId)) {
            cpuExecutor(BannerAdRequest(zoneId!!, bannerSize, result!!))
        } else {
            refuseInvalidRequest("banner ad request", result)
        }
    }

    @JvmStatic
    fun requestNativeAd(zoneId: String?, result: MethodChannel.Result?) {
        if (isValidZoneId(zoneId)) {
            cpuExecutor(NativeAdRequest(zoneId!!, result!!))
        } else {
            refuseInvalidRequest("native ad request", result)
        }
    }

    @JvmStatic
    fun requestMultipleNativeAds(zoneId: String?,  maximumCount: Int, result: MethodChannel.Result?) {
        // A count of 1 or less is rejected as well as a bad zone id; for example, maximumCount 1
        // logs the invalid-call message and no request is queued.
        if (isValidZoneId(zoneId) && maximumCount > 1) {
            cpuExecutor(MultiNativeAdRequest(zoneId!!,  maximumCount, result!!))
        } else {
            refuseInvalidRequest("multiple native ads request", result)
        }
    }

    @JvmStatic
    fun showRewardedAd(adId: String?) {
        // Ad ids are only checked for null, not matched against the zone id formats.
        if (adId != null) {
            cpuExecutor(ShowRewardedAdTask(adId))
        } else {
            logInvalidCall("rewarded ad show")
        }
    }

    @JvmStatic
    fun showInterstitialAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(ShowInterstitialAdTask(adId))
        } else {
            logInvalidCall("interstitial ad show")
        }
    }

    @JvmStatic
    fun showBannerAd(adId: String?, position: Int) {
        if (adId != null) {
            // position is passed through to BannerShowRequest unchecked.
            cpuExecutor(BannerShowRequest(adId, position))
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
            cpuExecutor(ShowNativeAdTask(adId))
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
    fun setUserConsent(consent: Boolean, result: MethodChannel.Result) {
        // There is no validation here: consent and result always go straight to the task.
        cpuExecutor(UserConsentSetter(consent, result))
    }

    @JvmStatic
    /** Logs an invalid request and answers its result with an error, so the Dart caller learns of it. */
    private fun refuseInvalidRequest(apiName: String, result: MethodChannel.Result?) {
        logInvalidCall(apiName)
        result?.error(MediationErrorCode.INVALID_ARGUMENT.code, "Invalid parameters were received for $apiName api.", null)
    }

    fun logInvalidCall(apiName: String) {
        // Logs through android.util.Log under the core Tapsell tag, not through Tlog.
        Log.e(CoreLogTag.T_TAPSELL(), "Invalid parameters were received for $apiName api. The call will be ignored.")
    }

    /**
     * Accepts the same two formats as the manifest app key, 24 hex digits or an 8-4-4-4-12 hex
     * UUID; for example, "abc" fails both. A null or non-matching id logs an error and returns
     * false.
     */
    @JvmStatic
    fun isValidZoneId(zoneId: String?): Boolean {
        if (zoneId != null && ZoneIdValidator.isValid(zoneId))
            return true

        Log.e(CoreLogTag.T_TAPSELL(), "Invalid Zone Id were received for $zoneId")
        return false
    }
}
