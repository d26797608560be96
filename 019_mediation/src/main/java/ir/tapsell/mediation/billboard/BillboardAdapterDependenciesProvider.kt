/*
 * Builds the shared adapter dependency bundle lazily, takes each part from its own holder, and
 * caches the result in instance.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object BillboardAdapterDependenciesProvider : Provider<BillboardAdapterDependencies> {

    override var instance: BillboardAdapterDependencies? = null

    override fun provide(): BillboardAdapterDependencies {
        // Only the first call builds; later calls return the cached object unchanged, as does any
        // instance set from outside.
        if (instance == null) {
            val context = CoreComponentHolder.coreComponent.context()
            val adsHolder = AdLoadRegistryHolder.provide()
            val onboardAdsHolder = AssetLoaderHolder.provide()
            val stateNotifier = AdStateNotifierHolder.provide()
            instance = BillboardAdapterDependencies(
                context,
                adsHolder,
                onboardAdsHolder,
                stateNotifier
            )
        }
        return instance!!
    }
}
