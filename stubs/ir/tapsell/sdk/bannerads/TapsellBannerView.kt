/*
 * Stand-in for the vendor's older ad SDK's banner (not served): a View that the app adds to its
 * layout, its types and its listener, with the members the legacy adapter calls. A load for a zone
 * id fills once the SDK is initialized (onRequestFilled), a load for a blank one calls onError;
 * a filled banner takes its type's size in dp and calls onAdClicked for each click on it. destroy
 * drops the listener, and the banner does nothing more. Callbacks run on the main looper.
 */
package ir.tapsell.sdk.bannerads

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.sdk.Tapsell

/** A banner type, with its size in dp. */
enum class TapsellBannerType(internal val width: Int, internal val height: Int) {
    BANNER_320x50(320, 50),
    BANNER_300x250(300, 250),
    BANNER_320x100(320, 100),
    BANNER_250x250(250, 250),
}

interface TapsellBannerViewEventListener {
    fun onNoAdAvailable()
    fun onNoNetwork()
    fun onError(message: String)
    fun onRequestFilled()
    fun onAdClicked()
    fun onHideBannerView()
}

class TapsellBannerView(
    context: Context,
    private var type: TapsellBannerType,
    zoneId: String
) : FrameLayout(context) {
    private var listener: TapsellBannerViewEventListener? = null

    /** Read and written on the main looper only. */
    private var filled = false

    init {
        setOnClickListener { if (filled) listener?.onAdClicked() }
    }

    fun setEventListener(listener: TapsellBannerViewEventListener) {
        this.listener = listener
    }

    fun loadAd(context: Context, zoneId: String, type: TapsellBannerType) = Tapsell.onMain {
        this.type = type
        when {
            zoneId.isBlank() -> listener?.onError("Invalid zone id: $zoneId")
            !Tapsell.initialized -> listener?.onError("The SDK is not initialized")
            else -> {
                filled = true
                requestLayout()
                listener?.onRequestFilled()
            }
        }
    }

    fun destroy() {
        listener = null
        filled = false
        setOnClickListener(null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!filled) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((type.width * density).toInt(), widthMeasureSpec),
            resolveSize((type.height * density).toInt(), heightMeasureSpec)
        )
    }
}
