/*
 * Binds Yandex native ads into the publisher's NativeAdView at show time. requestNewAd posts one
 * LoadNativeAdAction per mediation request id. showAd looks the ad up in nativeAds, records the
 * view's container, and then, on the UI executor, moves the container's children into an inflated
 * layout. It then builds a Yandex view binder from the publisher's views, filling any gaps with
 * detached placeholder views. destroyAd drops both map entries and clears the recorded container
 * on the UI thread.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ir.tapsell.mediation.R
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

internal class YandexNativeAdapter(
    val infoAdapter: YandexInfoAdapter,
    val context: Context
) : NativeAdapter() {

    /**
     * Holds ads by id; showAd reads from it and destroyAd removes from it. showAd throws
     * AdNotFoundException for any id that is missing here.
     */
    val nativeAds = mutableMapOf<String, YandexNativeAd>()
    /**
     * Holds the containers recorded by showAd, so that destroyAd can clear the views that were
     * moved into them.
     */
    private val containers = mutableMapOf<String, NativeAdViewContainer>()

    override fun destroyAd(id: String) {
        nativeAds.remove(id)
        // Only a container that showAd recorded is cleared; for an id that was never shown, only
        // the ad entry is dropped.
        containers.remove(id)?.let {
            uiExecutor(ClearNativeViewContainer(it))
        }
    }

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each mediation request id gets its own load action, posted separately to the UI
        // executor.
        request.mediationRequestIds.forEach { reqId ->
            uiExecutor(LoadNativeAdAction(activity, this, request, reqId, listener))
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        // The lookup runs on the caller's thread, so an unknown id throws before any view is
        // touched.
        val adHolder = nativeAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Yandex,
            type,
            id
        )
        // Recorded before the UI block runs, so destroyAd can find it even if the block is still
        // queued.
        containers[id] = view.container
        uiExecutor {
            adHolder.ad.setNativeAdEventListener(
                YandexNativeAdEventListener(listener, this)
            )

            val nativeLayout = activity.layoutInflater.inflate(R.layout.native_ad_layout, null)
            // The children are copied to a list first, because removeAllViews empties the
            // container and Android's addView rejects a child that still has a parent.
            val containerChildren = (0 until view.container.childCount).map {
                view.container.getChildAt(it)
            }
            view.container.removeAllViews()
            containerChildren.forEach {
                (nativeLayout as? ViewGroup)?.addView(it)
            }
            // The container ends up with one child, the inflated layout, which now holds the
            // publisher's original views.
            view.container.addView(nativeLayout)

            val builder = NativeAdViewBinder.Builder(nativeLayout)

            // Each missing publisher view is replaced by a new detached view built with the
            // adapter's context, so the builder always gets a view but nothing is shown for that
            // field.
            builder.setTitleView(
                (view.titleView ?: TextView::class.java.getConstructor(Context::class.java)
                    .newInstance(context))
            )

            builder.setSponsoredView(
                (view.sponsoredView ?: TextView::class.java.getConstructor(Context::class.java)
                    .newInstance(context))
            )

            // Button extends TextView, so the fallback serves as the call-to-action view too.
            builder.setCallToActionView(
                (view.ctaButtonView ?: Button::class.java.getConstructor(Context::class.java)
                    .newInstance(context))
            )

            builder.setIconView(
                (view.logoView ?: ImageView::class.java.getConstructor(Context::class.java)
                    .newInstance(context))
            )

            // hide the description view if it could not be bound as the body view
            if (view.descriptionView != null) {
                if (builder.setBodyView(view.descriptionView!!) == null) {
                    view.descriptionView!!.visibility = View.INVISIBLE
                }
            }

            // move the media view out of its parent into Yandex's MediaView
            var mediaContainer: Pair<ViewGroup, Int>? = null
            // The media view is wrapped and bound only when it has a ViewGroup parent, so a newly
            // created one is never set as the media view.
            val mediaView = view.mediaView ?: FrameLayout::class.java
                .getConstructor(Context::class.java)
                .newInstance(context)!!
            val yandexMediaView = MediaView(context)
            // The parent and the media view's index are saved before removal, so the wrapper can
            // go back into the same slot.
            mediaView.parent?.let {
                (it as? ViewGroup)?.let { parent ->
                    mediaContainer = parent to parent.indexOfChild(mediaView)
                    parent.removeView(mediaView)
                }
            }
            if (mediaContainer != null) {
                // The wrapper takes the media view's place and layout params; the media view fills it.
                val mediaParams = mediaView.layoutParams
                yandexMediaView.addView(
                    mediaView,
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                )
                // For example, if the media view was child 2 of its parent, the wrapper is
                // inserted at index 2 with the media view's old layout params.
                mediaContainer?.let { (parent, index) -> parent.addView(yandexMediaView, index, mediaParams) }
                builder.setMediaView(yandexMediaView)
            }

            // domain, warning and price share one detached view
            val unusedTextView = TextView(context)
            // The shared view is never attached to any layout, so these fields do not appear on
            // screen.
            builder.setDomainView(unusedTextView)
            builder.setWarningView(unusedTextView)
            builder.setPriceView(unusedTextView)
            builder.setFeedbackView(ImageView(context))

            val nativeViewBinder = builder.build()
            // Binding runs last, after every view is placed and the event listener is set on the
            // ad.
            adHolder.ad.bindNativeAd(nativeViewBinder)
        }
    }

}
