/*
 * Stand-in for the vendor's older ad SDK's native banner ads (not served): the manager that
 * requests them and binds them to a view template, the ad itself and the template's builder, with
 * the members the legacy adapter calls. A request for a zone id fills once the SDK is initialized
 * (onAdAvailable with the id of a new ad of the zone), a request for a blank one calls onError; a
 * filled ad carries its id and no content beyond it, and counts the actions recorded on it. bindAd
 * fills the template's views with the ad's content. Callbacks are posted to the main looper.
 */
package ir.tapsell.sdk.nativeads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestListener
import ir.tapsell.sdk.models.SdkPlatformEnum
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A filled native banner ad. */
class TapsellNativeBanner internal constructor(
    val adId: String,
    val title: String? = null,
    val description: String? = null,
    val iconUrl: String? = null,
    val callToActionText: String? = null,
    val portraitImageUrl: String? = null,
    val landscapeImageUrl: String? = null,
) {
    /** The actions recorded on the ad. */
    internal val doings = AtomicInteger()
}

/** A template inflated into its parent, with the ids of the views an ad is bound to. */
class TapsellNativeBannerViewManager internal constructor(
    internal val view: View,
    internal val titleId: Int,
    internal val descriptionId: Int,
    internal val ctaButtonId: Int,
)

object TapsellNativeBannerManager {
    /** The filled ads: (zone id, ad id) -> ad. */
    private val ads = ConcurrentHashMap<Pair<String, String>, TapsellNativeBanner>()

    /** Fills once the SDK is initialized and for a zone id: onAdAvailable with the new ad's id, else onError. */
    @JvmStatic
    fun getAd(context: Context, zoneId: String, listener: TapsellAdRequestListener) = Tapsell.onMain {
        when {
            zoneId.isBlank() -> listener.onError("Invalid zone id: $zoneId")
            !Tapsell.initialized -> listener.onError("The SDK is not initialized")
            else -> {
                val ad = TapsellNativeBanner(UUID.randomUUID().toString())
                ads[zoneId to ad.adId] = ad
                listener.onAdAvailable(ad.adId)
            }
        }
    }

    /** A request made for a platform, [platform] the app's: answers as the plain request does. */
    @JvmStatic
    fun getAd(
        context: Context,
        zoneId: String,
        sdkPlatform: SdkPlatformEnum,
        platform: String?,
        listener: TapsellAdRequestListener
    ) = getAd(context, zoneId, listener)

    /** The filled ad [adId] of the zone, or null. */
    @JvmStatic
    fun getNativeBannerObjectForTapsellPlus(context: Context, zoneId: String, adId: String): TapsellNativeBanner? =
        ads[zoneId to adId]

    /** Records an action on the filled ad [adId] of the zone: the ad's count of them goes up by one. */
    @JvmStatic
    fun recordTapsellPlusDoing(context: Context, zoneId: String, adId: String) {
        ads[zoneId to adId]?.let { it.doings.incrementAndGet() }
    }

    /** Sets the texts of the ad [adId] of the zone on the template's views. */
    @JvmStatic
    fun bindAd(activity: Activity, viewManager: TapsellNativeBannerViewManager, zoneId: String, adId: String) {
        val ad = ads[zoneId to adId] ?: return
        viewManager.view.findViewById<TextView>(viewManager.titleId)?.text = ad.title
        viewManager.view.findViewById<TextView>(viewManager.descriptionId)?.text = ad.description
        viewManager.view.findViewById<TextView>(viewManager.ctaButtonId)?.text = ad.callToActionText
    }

    /** Builds a template from a layout and the ids of its views, inflated into a parent. */
    class Builder {
        private var parent: ViewGroup? = null
        private var template = 0
        private var titleId = View.NO_ID
        private var descriptionId = View.NO_ID
        private var ctaButtonId = View.NO_ID

        fun setParentView(parent: ViewGroup) = apply { this.parent = parent }
        fun setContentViewTemplate(layoutId: Int) = apply { template = layoutId }
        fun setBannerId(id: Int) = this
        fun setLogoId(id: Int) = this
        fun setTitleId(id: Int) = apply { titleId = id }
        fun setDescriptionId(id: Int) = apply { descriptionId = id }
        fun setCTAButtonId(id: Int) = apply { ctaButtonId = id }
        fun setSponsoredId(id: Int) = this

        fun inflateTemplate(activity: Activity): TapsellNativeBannerViewManager {
            val view = LayoutInflater.from(activity).inflate(template, parent, false)
            parent?.addView(view)
            return TapsellNativeBannerViewManager(view, titleId, descriptionId, ctaButtonId)
        }
    }
}
