/*
 * Builds the shared AdShower on the first get() and caches it. Each dependency is taken from its
 * own provider's instance if one is set; otherwise it is created and stored there, so later
 * lookups through those providers reuse the same objects.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater
import ir.tapsell.mediation.core.utils.common.di.Provider

abstract class AdShowerProvider : Provider {

    companion object {
        private var instance: AdShower? = null

        fun get(): AdShower = instance ?: run {
            // Storage is built before the repository, and the repository before AdStore, because
            // each one wraps the previous one.
            val adStateHolder = AdStateHolderProvider.instance ?: run {
                val adStateRepository = AdStateRepositoryProvider.instance ?: run {
                    val adStateStorage = AdStateStorageProvider.instance
                            ?: AdStateStorage().also { AdStateStorageProvider.instance = it }
                    AdStateRepository(adStateStorage).also { AdStateRepositoryProvider.instance = it }
                }
                AdStore(adStateRepository).also { AdStateHolderProvider.instance = it }
            }
            val adapterProvider = AdapterProviderProvider.instance ?: run {
                val adapterRegistry = AdapterRegistryProvider.instance
                        ?: AdapterRegistry().also { AdapterRegistryProvider.instance = it }
                AdapterProvider(adapterRegistry).also { AdapterProviderProvider.instance = it }
            }
            // ComponentHolder.coreComponent must be ready before the first get(), because the
            // inflater needs its context.
            val nativeLayoutInflater = NativeLayoutInflaterProvider.instance ?: NativeLayoutInflater(
                    ComponentHolder.coreComponent.context()
            ).also { NativeLayoutInflaterProvider.instance = it }

            // The report manager comes from its factory and is not cached in a provider here.
            val reportManager = ReportComponentFactory.reportManager()

            AdShower(
                    adStateHolder,
                    adapterProvider,
                    nativeLayoutInflater,
                    reportManager
            ).also { instance = it }
        }
    }

}
