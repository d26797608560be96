/*
 * Renders native ads into dummy views and copies the result onto the host's NativeAdView.
 * bindNativeAd looks up the stored ad info by id, ties the listener to that id's click relay and
 * records the container. Then, on the UI executor, it lets the subclass draw into a fresh
 * FrameLayout. When the subclass calls onShown, fillDummyViews moves the content across and the
 * impression is reported on the CPU executor. CTA clicks push into the same relay, which is how
 * they reach onAdClicked.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

abstract class NativeAdapterBase<T> {
    /**
     * Pairs the zone an ad was loaded for with the subclass's own ad data.
     */
    data class NativeAdInfo<T>(
        val zoneId: String,
        val info: T,
    )

    /**
     * All three maps are keyed by mediation id. bindNativeAd throws AdNotFoundException when this
     * map lacks the id.
     */
    val adInfos = mutableMapOf<String, NativeAdInfo<T>>()
    val containers = mutableMapOf<String, NativeAdViewContainer>()
    /**
     * Shared by the subscription in bindNativeAd and by handleCtaClick, which both look up the
     * relay with fetchOrCreate by mediation id.
     */
    val clickSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()

    /**
     * Views are copied and the impression is sent only after the subclass calls onShown.
     */
    abstract fun showNativeAd(
        activity: Activity,
        adInfo: NativeAdInfo<T>,
        container: ViewGroup,
        listener: AdapterAdStateListener.Native,
        onShown: () -> Unit
    )

    /**
     * Called last in fillDummyViews, after the host views have been filled from the dummies.
     */
    abstract fun renderNativeAd(container: ViewGroup, view: NativeAdView)

    fun bindNativeAd(
        id: String,
        view: NativeAdView,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        val adInfo = adInfos[id]
            ?: throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.NATIVE, id)
        /**
         * Ties the listener's onAdClicked to this id's relay, which handleCtaClick feeds with
         * true.
         */
        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        containers[id] = view.container
        uiExecutor {
            // A new FrameLayout is created for each bind and serves as the parent that the
            // subclass renders dummy views into.
            val adContainer = FrameLayout(activity)
            showNativeAd(activity, adInfo, adContainer, listener) {
                fillDummyViews(id, adContainer, view)
                cpuExecutor {
                    listener.onAdImpression()
                }
            }
        }
    }

    /**
     * Copies the content of the dummy views rendered into [container] onto the views of [view];
     * a view whose dummy counterpart is missing or empty is made invisible.
     */
    fun fillDummyViews(
        mediationId: String,
        container: ViewGroup,
        view: NativeAdView
    ) {

        view.logoView?.apply {
            container.findViewById<ImageView>(DummyIds.logoId)?.let {
                // The dummy logo takes the place of the logo view in its parent
                it.detachFromParent()
                layoutParams?.apply { it.layoutParams = this }
                // detachFromParent removes the host logo and returns its parent and index, so a
                // host logo at index 2 is replaced by the dummy at index 2. If the host logo has
                // no parent, the dummy is inserted nowhere and the host logo is hidden.
                detachFromParent().let { pair ->
                    if (pair != null) {
                        pair.first.addView(it, pair.second)
                    } else {
                        visibility = View.INVISIBLE
                    }
                }
            } ?: apply {
                visibility = View.INVISIBLE
            }
        }

        view.titleView?.apply {
            // A missing dummy or null text hides the view. Unlike the sponsored view, blank text
            // is still copied.
            container.findViewById<TextView>(DummyIds.titleId)?.text?.let {
                text = it
            } ?: apply {
                visibility = View.INVISIBLE
            }
        }

        view.descriptionView?.apply {
            container.findViewById<TextView>(DummyIds.descriptionId)?.text?.let {
                text = it
            } ?: apply {
                visibility = View.INVISIBLE
            }
        }

        view.ctaButtonView?.apply {
            container.findViewById<Button>(DummyIds.ctaId)?.let {
                text = it.text
                // The host button copies only the label. Its clicks run the dummy button's own
                // listener through handleCtaClick.
                setOnClickListener { view ->
                    handleCtaClick(it, this@NativeAdapterBase, mediationId, view)
                }
            } ?: apply {
                visibility = View.INVISIBLE
            }
        }

        view.sponsoredView?.apply {
            // Blank sponsored text counts as missing, so a dummy whose text is only spaces hides
            // the host view.
            container.findViewById<TextView>(DummyIds.sponsoredId)?.text?.takeIf { it.isNotBlank() }?.let {
                text = it
            } ?: apply {
                visibility = View.INVISIBLE
            }
        }

        renderNativeAd(container, view)
    }

    private fun handleCtaClick(
        dummyCta: Button,
        adapter: NativeAdapterBase<*>,
        id: String,
        v: View
    ) {
        // Runs the dummy button's listener so the click is handled as if it were on the rendered
        // ad. Then true is pushed into the id's relay so that onAdClicked fires.
        dummyCta.callOnClick()
        cpuExecutor {
            adapter.clickSubjects.fetchOrCreate(id).accept(true)
        }
    }

    /**
     * Reads the index before removing the view. Returns null, changing nothing, when the parent is
     * not a ViewGroup.
     */
    fun View.detachFromParent(): Pair<ViewGroup, Int>? = run {
        (parent as? ViewGroup)?.let { vg ->
            val index = vg.indexOfChild(this)
            vg.removeView(this)
            Pair(vg, index)
        }
    }
}
