/*
 * Lazily builds one shared AdsDependencies on the first provide call and returns that same object
 * on every later call. Each part is taken from its singleton holder and created only when that
 * holder is still empty, so objects already set elsewhere are reused.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdsHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class DependenciesProvider {

    companion object : Provider {

        private var instance: AdsDependencies? = null

        override fun provide(): AdsDependencies {
            if (instance == null) {

                val context = CoreComponentHolder.coreComponent.context()

                // Creation runs from the inside out: AdStateNotifier comes before the AdIdTracker
                // that needs it, and AdIdTracker comes before AdsHolder.
                if (AdsHolderSingleton.instance == null) {
                    if (AdIdTrackerSingleton.instance == null) {
                        if (AdStateNotifierSingleton.instance == null) {
                            AdStateNotifierSingleton.instance = AdStateNotifier()
                        }
                        AdIdTrackerSingleton.instance = AdIdTracker(AdStateNotifierSingleton.instance!!)
                    }
                    AdsHolderSingleton.instance = AdsHolder(AdIdTrackerSingleton.instance!!)
                }
                val adsHolder = AdsHolderSingleton.instance!!
                if (BillboardAdRegistrySingleton.instance == null) {
                    BillboardAdRegistrySingleton.instance = TrackerLocator.instance.registry
                }
                val billboardAdsHolder = BillboardAdRegistrySingleton.instance!!

                // This check is needed when AdsHolder was already set, because the nested block
                // above is then skipped and the notifier may still be empty.
                if (AdStateNotifierSingleton.instance == null) {
                    AdStateNotifierSingleton.instance = AdStateNotifier()
                }
                val adStateNotifier = AdStateNotifierSingleton.instance!!

                instance = AdsDependencies(context, adsHolder, billboardAdsHolder, adStateNotifier)
            }
            return instance!!
        }
    }
}
