/*
 * Builds the shared GdprManager once, from the core component's context, storage and application
 * info helper plus the mediator, and returns it on later calls. Creating it runs the GdprManager
 * init steps, which register the installer and check the market.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.gdpr.ConsentStatusStorage
import ir.tapsell.utils.common.di.Provider

internal object GdprManagerProvider : Provider<GdprManager> {

    private lateinit var instance: GdprManager

    override fun getInstance(): GdprManager {
        if (!::instance.isInitialized) {
            val coreComponent = CoreComponentHolder.getCoreComponent()

            val context = coreComponent.context()
            val brokerage = MediatorProvider3.getMediator()
            // Reuses the ConsentStatusStorage already kept in GdprProviderHolder. Otherwise it
            // creates one over tapsell storage and stores it there, so later lookups of the holder
            // get this same object.
            val storage = GdprProviderHolder.instance
                ?: ConsentStatusStorage(coreComponent.tapsellStorage())
                    .also { GdprProviderHolder.instance = it }
            val applicationInfoHelper = coreComponent.applicationInfoHelper()

            instance = GdprManager(context, brokerage, storage, applicationInfoHelper)
        }
        return instance
    }
}
