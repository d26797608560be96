/*
 * Builds a single MediationRepository on the first get() and returns it on later calls. Any empty
 * NetworkInfoHelper or SimInfoHelper holder is filled with a new instance.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object MediationRepositoryProvider : Provider<MediationRepository> {
    private var instance: MediationRepository? = null
    override fun get(): MediationRepository {
        if (instance == null) {
            // The NetworkInfoHelper comes from the same AdRequestCoordinatorHolder that
            // AdRequestManagerProvider uses, so whichever provider runs first creates the helper
            // that both share.
            instance = MediationRepository(
                userInfoHolder = ComponentHolder.coreComponent.userInfoHolder(),
                networkInfoHelper = AdRequestCoordinatorHolder.instance
                    ?: NetworkInfoHelper(ComponentHolder.coreComponent.context())
                        .also { AdRequestCoordinatorHolder.instance = it },
                simInfoHelper = SimInfoHelperProvider.instance
                    ?: SimInfoHelper(ComponentHolder.coreComponent.context())
                        .also { SimInfoHelperProvider.instance = it },
                context = ComponentHolder.coreComponent.context(),
                tapsellConfig = ComponentHolder.coreComponent.tapsellConfig(),
                ComponentHolder.coreComponent.tapsellMoshi(),
            )
        }
        return instance!!
    }
}
