package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.core.utils.common.di.FieldsInjector

object FullScreenAdActivityInjector : FieldsInjector {

    /**
     * Assigns fields instead of using a constructor because Android, not this code, creates
     * activity instances.
     */
    fun inject(instance: FullScreenAdActivity) {
        instance.adRegistry = BillboardAdRegistryProvider.provide()
        instance.adStateNotifier = AdStateNotifierProvider.provide()
        instance.adStateTracker = AdStateTrackerProvider.provide()
        instance.adTodoRegistry = AdTodoRegistryProvider.provide()
    }

}
