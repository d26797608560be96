/*
 * Builds one ConsentTaskContext lazily from the GdprManager, the core lifecycle and the
 * LifecycleController. The first call therefore also creates those providers' objects, including
 * the GdprManager with its init side effects.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object MediatorProvider2 : Provider<ConsentTaskContext> {

    private lateinit var instance: ConsentTaskContext

    override fun getInstance(): ConsentTaskContext {
        if (!::instance.isInitialized) {
            val coreComponent = CoreComponentHolder.getCoreComponent()

            val consentManager = GdprManagerProvider.getInstance()

            val lifecycle = coreComponent.coreLifecycle()

            instance = ConsentTaskContext(consentManager, lifecycle, LifecycleControllerProvider.getInstance())
        }
        return instance
    }
}
