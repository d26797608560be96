/*
 * Builds a single shared ImpressionTracker on first use. Before building it, this fills the holder
 * objects it needs: an AdStateNotifier, the view registry taken from AdFactoryRegistry, and a
 * BillboardConfig backed by the core storage and Moshi. Holders that are already set are reused.
 * Later calls return the same tracker.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal class ImpressionTrackerProvider : Provider<ImpressionTracker> {
    override fun get(): ImpressionTracker {
        if (instance == null) {
            val appContext = CoreComponentHolder.coreComponent.context()
            if (AdStateNotifierHolder.instance == null) AdStateNotifierHolder.instance =
                AdStateNotifier()
            // AdFactoryRegistry.instance must be set before the first get() here, or the !!
            // throws.
            if (AssetLoaderHolder.instance == null) AssetLoaderHolder.instance =
                AdFactoryRegistry.instance!!.adViewRegistry
            if (BillboardConfigHolder.instance == null) {
                val tapsellSharedPreferences = CoreComponentHolder.coreComponent.tapsellStorage()
                BillboardConfigHolder.instance = BillboardConfig(
                    tapsellSharedPreferences,
                    CoreComponentHolder.coreComponent.tapsellMoshi()
                )
            }
            instance = ImpressionTracker(
                context = appContext,
                adStateNotifier = AdStateNotifierHolder.instance!!,
                onboardAdsHolder = AssetLoaderHolder.instance!!,
                billboardConfig = BillboardConfigHolder.instance!!,
            )
        }
        return instance!!
    }

    companion object {
        /**
         * This lives in the companion object, so every provider instance hands out the same
         * tracker.
         */
        private var instance: ImpressionTracker? = null
    }

}
