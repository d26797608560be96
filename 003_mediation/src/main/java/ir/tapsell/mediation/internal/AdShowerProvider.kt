/*
 * Builds the shared AdShower on the first provide() and caches it. Each dependency is taken from its
 * own provider's instance if one is set; otherwise it is created and stored there, so later
 * lookups through those providers reuse the same objects.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.AdRequestState
import ir.tapsell.mediation.AdRequestStateHolder
import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater
import ir.tapsell.mediation.core.utils.common.di.Provider

abstract class AdShowerProvider : Provider<AdShower> {

    companion object {
        private var instance: AdShower? = null

        fun provide(): AdShower = instance ?: run {
            // Storage is built before the repository, and the repository before AdStore, because
            // each one wraps the previous one.
            val adStateHolder = AdStateHolderProvider.instance ?: run {
                val adStateRepository = StateRepositoryHolder.instance ?: run {
                    val adStateStorage = AdStateStorageHolder.instance
                            ?: AdRequestStateHolder().also { AdStateStorageHolder.instance = it }
                    AdRequestState(adStateStorage).also { StateRepositoryHolder.instance = it }
                }
                AdStore(adStateRepository).also { AdStateHolderProvider.instance = it }
            }
            val adapterProvider = AdapterProviderHolder.instance ?: run {
                val adapterRegistry = MediatorLifecycleHolder.instance
                        ?: MediatorLifecycle().also { MediatorLifecycleHolder.instance = it }
                AdapterProvider(adapterRegistry).also { AdapterProviderHolder.instance = it }
            }
            // ComponentHolder.coreComponent must be ready before the first provide(), because the
            // inflater needs its context.
            val nativeLayoutInflater = NativeLayoutInflaterProvider.instance ?: NativeLayoutInflater(
                    ComponentHolder.coreComponent.context()
            ).also { NativeLayoutInflaterProvider.instance = it }

            // The report manager comes from its factory and is not cached in a provider here.
            val reportManager = ReportComponentFactory.create()

            AdShower(
                    adStateHolder,
                    adapterProvider,
                    nativeLayoutInflater,
                    reportManager
            ).also { instance = it }
        }
    }

}
