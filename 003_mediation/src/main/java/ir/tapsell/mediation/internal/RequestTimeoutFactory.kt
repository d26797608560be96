/*
 * Builds a new UserConsentCourier on every create() call. Only its parts are shared: the
 * GdprManager is built on the first call and kept here, the mediator lifecycle comes from its
 * holder (created and stored there if still missing), and the core lifecycle comes from
 * coreComponent.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.GdprManager
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.gdpr.ConsentStatusStorage

internal abstract class RequestTimeoutFactory : Provider<UserConsentCourier> {
    companion object {
        /**
         * Set by the first create(); GdprManager's init registers the installation source then.
         */
        private var gdprManager: GdprManager? = null

        fun create(): UserConsentCourier {
            val coreComponent = ComponentHolder.coreComponent
            val userConsentHandler = gdprManager ?: GdprManager(
                coreComponent.context(),
                AdNetworkRepositoryProvider.provide(),
                ConsentStatusStorage(coreComponent.tapsellStorage()),
                coreComponent.applicationInfoHelper()
            ).also { gdprManager = it }
            val mediatorLifecycle = MediatorLifecycleHolder.instance
                ?: MediatorLifecycle().also { MediatorLifecycleHolder.instance = it }
            return UserConsentCourier(userConsentHandler, coreComponent.coreLifecycle(), mediatorLifecycle)
        }
    }
}
