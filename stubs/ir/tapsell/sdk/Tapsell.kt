/*
 * Stand-in for the vendor's older ad SDK (not served): its entry point, the options of a
 * request and of a show, and the listener of a show, with the members the legacy adapter calls.
 * An initialize with an Application and an app key succeeds; a request for a zone id fills once the
 * SDK is initialized (onAdAvailable with the id of a new ad of the zone), a request for a blank one
 * fails; a show of a filled ad calls onOpened, onAdClicked, onRewarded (completed) and onClosed,
 * and the ad is then spent. A show of an ad it does not hold calls onError. Every callback is
 * posted to the main looper.
 */
package ir.tapsell.sdk

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object Tapsell {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @Volatile internal var application: Application? = null
        private set
    /** The user's consent, as the app last gave it; null until it does. */
    @Volatile var gdprConsent: Boolean? = null
        private set

    /** The filled ads that are not yet shown: ad id -> zone id. */
    private val ads = ConcurrentHashMap<String, String>()

    /** Whether the SDK is initialized, so requests may fill. */
    internal val initialized: Boolean get() = application != null

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    @JvmStatic
    fun initialize(application: Application, appKey: String) {
        this.application = application
    }

    @JvmStatic
    fun setGDPRConsent(consent: Boolean) {
        gdprConsent = consent
    }

    /** Fills once the SDK is initialized and for a zone id: onAdAvailable with the new ad's id, else onError. */
    @JvmStatic
    fun requestAd(
        context: Context,
        zoneId: String,
        options: TapsellAdRequestOptions,
        listener: TapsellAdRequestListener
    ) = onMain {
        when {
            zoneId.isBlank() -> listener.onError("Invalid zone id: $zoneId")
            !initialized -> listener.onError("The SDK is not initialized")
            else -> {
                val adId = UUID.randomUUID().toString()
                ads[adId] = zoneId
                listener.onAdAvailable(adId)
            }
        }
    }

    /** Shows the ad [adId] of the zone once: opened, clicked, rewarded as completed, closed; else onError. */
    @JvmStatic
    fun showAd(
        context: Context,
        zoneId: String,
        adId: String,
        options: TapsellShowOptions,
        listener: TapsellAdShowListener
    ) = onMain {
        if (!ads.remove(adId, zoneId)) {
            listener.onError("No ad of zone $zoneId with id $adId to show")
        } else {
            listener.onOpened()
            listener.onAdClicked()
            listener.onRewarded(true)
            listener.onClosed()
        }
    }
}

class TapsellAdRequestOptions

class TapsellShowOptions

/** What a show reports; every callback does nothing unless overridden. */
abstract class TapsellAdShowListener {
    open fun onOpened() {}
    open fun onClosed() {}
    open fun onError(message: String) {}
    open fun onRewarded(completed: Boolean) {}
    open fun onAdClicked() {}
}
