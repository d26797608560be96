/*
 * Moves a loaded ad into the on-screen registry with a full-size container, signals that the show
 * has started, and connects the rewarded listener to reward and completion events. When the ad is
 * no longer held, the failure is reported on the CPU executor.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ShowAdTask2(private val adapter: TapsellRewardedAdapter, private val adId: String, private val listener: AdapterAdStateListener.Rewarded) : () -> Unit {
    override fun invoke() {
        with(adapter.showCourier) {
            // Removing the ad instead of reading it means each loaded ad can be shown once; a
            // second show takes the no-ad path.
            val ad = adsHolder.adsById.remove(adId)
            if (ad != null) {
                val container = FrameLayout(context)
                container.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

                onboardAdsHolder.register(adId, ad, container)
                stateNotifier.triggerShowInit(adId)
                with(adapter.listenerNotifier) {
                    register(adId, listener)
                    with(adStateNotifier) {
                        TodoMaps.add(requestIdsById, adId, RewardedEventHandler(listener))
                        TodoMaps.add(bannerContainersById, adId, CompletedEventHandler(listener))
                    }
                }
            } else {
                cpuExecutor(NoAdFoundAction(listener))
            }
        }
    }

}
