/*
 * Onboard ad that renders from content staged in resolvedAds. On construction it takes the
 * presenter and resolver from the adapter component and throws if that component is absent.
 * initiateDraw consumes the staged content for its ad id, presents it and registers a
 * DrawOnboardAdAction through stateNotifier.onDestroy.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.content.Context
import android.widget.FrameLayout

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.draw.OnboardAd
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals

class BillboardOnboardAd(ad: Ad, container: FrameLayout) : OnboardAd(ad, container) {
    val presenter: NativeAdPresenter
    val store: NativeAdResolver

    init {
        val component = (TapsellInternals.getComponent(BillboardComponent2::class.java)
                ?: throw TapsellException("Unable to find billboard-adapter component in onboard ad")
                ) as AdapterComponentImpl
        presenter = component.presenterHolderProvider.get()
        store = component.trackerProvider.get()
    }

    override fun initializeLayout(context: Context) {

    }

    override fun initiateDraw(context: Context) {
        // The entry is removed rather than read, so each staged entry can start only one draw, and
        // a second call for the same id throws.
        store.resolvedAds.remove(ad.id)?.let {
            presenter.present(it)
            stateNotifier.onDestroy(ad.id, DrawOnboardAdAction(this, it))
        } ?: run {
            throw TapsellException("Show initiation was called for ReactNative native ad but no ad was found with the provided id.")
        }
    }

    fun triggerDestroy() {
        stateNotifier.triggerDestroy(ad.id)
    }
}
