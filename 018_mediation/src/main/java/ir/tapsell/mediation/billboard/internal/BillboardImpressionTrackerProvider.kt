/*
 * Lazily builds one shared BillboardImpressionTracker from the core component's context plus the
 * notifier, ad registry and config holders. Every later getInstance call returns that same object.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardImpressionTrackerProvider : Provider<BillboardImpressionTracker> {

    companion object {
        private var instance: BillboardImpressionTracker? = null

        fun getInstance(): BillboardImpressionTracker {
            // Construction runs only while instance is null; if any holder throws, instance stays
            // null and the next call tries again.
            if (instance == null) {
                val coreComponent: CoreComponent = CoreComponentHolder.get()
                val context = coreComponent.context()
                val stateNotifier = AdStateNotifierHolder.getInstance()
                val onboardAdsHolder = BillboardAdRegistryHolder.getInstance()
                val billboardConfig = BillboardConfigHolder.getInstance()
                instance = BillboardImpressionTracker(context, stateNotifier, onboardAdsHolder, billboardConfig)
            }
            return instance!!
        }
    }
}
