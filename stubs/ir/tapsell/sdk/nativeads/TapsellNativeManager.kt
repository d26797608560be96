/*
 * Stand-in for the vendor's older ad SDK's native video ads (not served): the manager that
 * requests them, the loader that renders a suggested ad into a view template, the rendered ad and
 * the listeners of both steps, with the members the legacy adapter calls. A request for a zone id
 * fills once the SDK is initialized (onAdAvailable with a suggestion of a new ad of the zone), a
 * request for a blank one calls onError; a load of a suggestion inflates the template
 * (onRequestFilled with the ad), a load without one calls onNoAdAvailable. Callbacks are posted
 * to the main looper.
 */
package ir.tapsell.sdk.nativeads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion
import ir.tapsell.sdk.models.tapsellModel.TapsellNativeVideoAdModel
import java.util.UUID

interface TapsellNativeVideoAdRequestListener {
    fun onNoAdAvailable()
    fun onNoNetwork()
    fun onError(message: String)
    fun onAdAvailable(nativeVideoAdSuggestion: NativeVideoAdSuggestion)
}

interface TapsellNativeVideoAdLoadListener {
    fun onNoAdAvailable()
    fun onNoNetwork()
    fun onError(message: String)
    fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd)
}

object TapsellNativeManager {
    /** Fills once the SDK is initialized and for a zone id: onAdAvailable with the new ad's suggestion, else onError. */
    @JvmStatic
    fun getNativeVideoAd(
        context: Context,
        zoneId: String,
        params: HashMap<String, String>,
        listener: TapsellNativeVideoAdRequestListener
    ) = Tapsell.onMain {
        when {
            zoneId.isBlank() -> listener.onError("Invalid zone id: $zoneId")
            !Tapsell.initialized -> listener.onError("The SDK is not initialized")
            else -> listener.onAdAvailable(NativeVideoAdSuggestion(zoneId, UUID.randomUUID().toString()))
        }
    }
}

/** A native video ad rendered into its template. */
class TapsellNativeVideoAd internal constructor(private val view: View) {
    fun addToParentView(parent: ViewGroup) {
        parent.addView(view)
    }
}

class TapsellNativeVideoAdLoader private constructor(
    private val activity: Activity,
    private val template: Int,
    private val model: TapsellNativeVideoAdModel
) {
    /** Renders the model's suggested ad into the template: onRequestFilled, or onNoAdAvailable without a suggestion. */
    fun loadAd(listener: TapsellNativeVideoAdLoadListener) = Tapsell.onMain {
        if (model.suggestion == null) {
            listener.onNoAdAvailable()
        } else {
            listener.onRequestFilled(TapsellNativeVideoAd(LayoutInflater.from(activity).inflate(template, null)))
        }
    }

    /** Builds a loader from a layout and the ids of its views. */
    class Builder {
        private var template = 0

        fun setContentViewTemplate(layoutId: Int) = apply { template = layoutId }
        fun setMuteVideoBtnEnabled(enabled: Boolean) = this
        fun setFullscreenBtnEnabled(enabled: Boolean) = this
        fun setCTAButtonId(id: Int) = this
        fun setDescriptionId(id: Int) = this
        fun setLogoId(id: Int) = this
        fun setSponsoredId(id: Int) = this
        fun setTitleId(id: Int) = this
        fun setVideoId(id: Int) = this

        fun create(activity: Activity, model: TapsellNativeVideoAdModel) = TapsellNativeVideoAdLoader(activity, template, model)
    }
}
