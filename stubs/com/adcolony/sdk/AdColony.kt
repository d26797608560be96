/*
 * Stand-in for the AdColony SDK (not served): its entry point (AdColony), its app options, its
 * reward listener and the reward and zone it reports, with the members the AdColony adapter calls.
 * A configure with an Application and an app id succeeds and gives the app its options; requests
 * for a zone id fill once the SDK is configured (see AdColonyInterstitial and AdColonyAdView).
 * Every callback is posted to the main looper.
 */
package com.adcolony.sdk

import android.app.Application
import android.os.Handler
import android.os.Looper

object AdColony {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @Volatile internal var application: Application? = null
        private set
    @Volatile private var options: AdColonyAppOptions? = null
    @Volatile internal var rewardListener: AdColonyRewardListener? = null
        private set

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    /** Returns whether the SDK is configured: an app id must be given. */
    @JvmStatic
    fun configure(application: Application, appId: String): Boolean {
        if (appId.isBlank()) return false
        this.application = application
        if (options == null) options = AdColonyAppOptions()
        return true
    }

    /** Null until the SDK is configured. */
    @JvmStatic
    fun getAppOptions(): AdColonyAppOptions? = options

    @JvmStatic
    fun setAppOptions(options: AdColonyAppOptions) {
        this.options = options
    }

    /** Told of each reward that a shown ad earns, for every zone. */
    @JvmStatic
    fun setRewardListener(listener: AdColonyRewardListener) {
        rewardListener = listener
    }

    /** Fills once the SDK is configured and for a zone id: onRequestFilled with a new ad of the zone, else onRequestNotFilled. */
    @JvmStatic
    fun requestInterstitial(zoneId: String, listener: AdColonyInterstitialListener) = onMain {
        if (application == null || zoneId.isBlank()) listener.onRequestNotFilled(AdColonyZone())
        else listener.onRequestFilled(AdColonyInterstitial(listener))
    }

    /** Fills once the SDK is configured and for a zone id: onRequestFilled with a new view of the given size, else onRequestNotFilled. */
    @JvmStatic
    fun requestAdView(zoneId: String, listener: AdColonyAdViewListener, size: AdColonyAdSize) = onMain {
        val app = application
        if (app == null || zoneId.isBlank()) listener.onRequestNotFilled(AdColonyZone())
        else listener.onRequestFilled(AdColonyAdView(app, size, listener))
    }
}

/** The app's settings, among them the privacy frameworks it is subject to and the user's consent under each. */
class AdColonyAppOptions {
    private val frameworksRequired = mutableMapOf<String, Boolean>()
    private val consentStrings = mutableMapOf<String, String>()

    fun setPrivacyFrameworkRequired(framework: String, required: Boolean): AdColonyAppOptions = apply {
        frameworksRequired[framework] = required
    }

    fun setPrivacyConsentString(framework: String, consentString: String): AdColonyAppOptions = apply {
        consentStrings[framework] = consentString
    }
}

fun interface AdColonyRewardListener {
    fun onReward(reward: AdColonyReward)
}

/** The reward of a view of an ad; success() tells whether the view earned it. */
class AdColonyReward internal constructor(private val earned: Boolean) {
    fun success(): Boolean = earned
}

/** The zone of a request that was not filled. */
class AdColonyZone internal constructor()
