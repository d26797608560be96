/*
 * Lazily builds one shared ConsentRequestContext from a GdprConsentManager, the core lifecycle and
 * the mediator lifecycle, and caches it in instance. The consent manager, its ConsentPreferences
 * and the mediator lifecycle are each reused from their own provider if set, and otherwise created
 * and stored there. ComponentHolder's core component must be set before the first call.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.gdpr.ConsentPreferences
import ir.tapsell.utils.common.di.Provider

object UserConsentCourierProvider : Provider<ConsentRequestContext> {
    var instance: ConsentRequestContext? = null

    override fun get(): ConsentRequestContext {
        instance?.let { return it }

        val consentManager = MediatorProvider.instance ?: GdprConsentManager(
            ComponentHolder.coreComponent.context(),
            MediationRepositoryProvider.get(),
            GdprServiceProvider.instance ?: ConsentPreferences(
                ComponentHolder.coreComponent.tapsellStorage()
            ).also {
                GdprServiceProvider.instance = it
            },
            ComponentHolder.coreComponent.applicationInfoHelper(),
        ).also {
            MediatorProvider.instance = it
        }

        return ConsentRequestContext(
            consentManager,
            ComponentHolder.coreComponent.coreLifecycle(),
            MediatorLifecycleProvider.instance ?: MediatorLifecycle().also {
                MediatorLifecycleProvider.instance = it
            }
        ).also {
            instance = it
        }
    }

}
