/*
 * Builds the AdNetworkRepository once and returns that same instance on every later call.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

/**
 * Lazily creates and holds the shared [AdNetworkRepository].
 */
internal sealed class AdNetworkRepositoryProvider : Provider<AdNetworkRepository> {
    companion object {
        private var instance: AdNetworkRepository? = null
        /**
         * On the first call, the repository is built from coreComponent. An existing
         * NetworkInfoHelper or TelephonyProvider in its holder is reused. Otherwise a new one is
         * created and stored in that holder for later use.
         */
        fun provide(): AdNetworkRepository {
            if (instance != null) {
                return instance!!
            }
            val component = ComponentHolder.coreComponent

            instance = AdNetworkRepository(
                (ContextHolder.instance ?: NetworkInfoHelper(component.context()).also { ContextHolder.instance = it }),
                SimInfoHelperHolder.instance ?: TelephonyProvider(component.context()).also { SimInfoHelperHolder.instance = it },
                component.applicationInfoHelper(),
                component.tapsellConfig(),
                component.tapsellMoshi(),
                component.serviceGenerator()
            )
            return instance!!
        }
    }
}
