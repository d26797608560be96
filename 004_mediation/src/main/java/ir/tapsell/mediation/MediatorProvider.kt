/*
 * Lazily builds and caches one MediatorImpl, creating each missing dependency on first need and
 * storing it in its own provider so later callers reuse the same instance. The request state store
 * feeds the request state holder, which feeds the request registry; the context store feeds the ad
 * state tracker. The report comes from ReportProvider, which reuses the stored request state
 * holder when one exists.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.views.ntv.NativeAdContextHolder
import ir.tapsell.utils.common.di.Provider

object MediatorProvider : Provider<MediatorImpl> {

    var mediatorInstance: MediatorImpl? = null

    override fun get(): MediatorImpl {
        if (mediatorInstance == null) {
            // Built inner-first, so each constructor receives an instance already stored in its
            // provider; an existing registry or holder is kept as is.
            if (RequestRegistryProvider.instance == null) {
                if (RequestStateProvider.instance == null) {
                    if (RequestStateStoreProvider.instance == null) {
                        RequestStateStoreProvider.instance = RequestStateStore()
                    }
                    RequestStateProvider.instance =
                        RequestStateHolder(RequestStateStoreProvider.instance!!)
                }
                RequestRegistryProvider.instance =
                    RequestRegistry(RequestStateProvider.instance!!)
            }
            if (AdStateTrackerProvider.instance == null) {
                if (ContextStoreProvider.instance == null) {
                    ContextStoreProvider.instance = ContextStore()
                }
                AdStateTrackerProvider.instance =
                    AdStateTracker(ContextStoreProvider.instance!!)
            }
            if (NativeAdContextHolderProvider.instance == null) {
                NativeAdContextHolderProvider.instance = NativeAdContextHolder(
                    CoreComponentHolder.coreComponent.context()
                )
            }
            // Runs only on the first call; later calls return this cached mediator.
            mediatorInstance = MediatorImpl(
                RequestRegistryProvider.instance!!,
                AdStateTrackerProvider.instance!!,
                NativeAdContextHolderProvider.instance!!,
                ReportProvider.get()
            )
        }
        return mediatorInstance!!
    }
}
