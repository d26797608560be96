/*
 * Builds one shared TriggerScheduler on the first request and returns that same instance
 * afterwards. Its four dependencies come from process-wide holders, and each holder is filled only
 * when empty. The item manager and the ad state tracker are both built on the ProgressRelay kept
 * in ProgressRelayHolder, so they share one relay with the scheduler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class TimingProvider : Provider<TriggerScheduler> {
    
    companion object {
        
        /**
         * Stays null until the first provideTriggerScheduler call and is never reset here.
         */
        private var scheduler: TriggerScheduler? = null
        
        fun provideTriggerScheduler(): TriggerScheduler {
            if (scheduler == null) {
                // The relay is created first, so the item manager and tracker built below reuse it
                // and do not each make their own.
                if (ProgressRelayHolder.instance == null) {
                    ProgressRelayHolder.instance = ProgressRelay()
                }
                val progressRelay = ProgressRelayHolder.instance!!
                
                if (ItemProvider.instance == null) {
                    if (ProgressRelayHolder.instance == null) {
                        ProgressRelayHolder.instance = ProgressRelay()
                    }
                    ItemProvider.instance = ItemManager(ProgressRelayHolder.instance!!)
                }
                val itemManager = ItemProvider.instance!!
                
                if (AdStateTrackerHolder.instance == null) {
                    if (ProgressRelayHolder.instance == null) {
                        ProgressRelayHolder.instance = ProgressRelay()
                    }
                    AdStateTrackerHolder.instance = AdStateTracker(ProgressRelayHolder.instance!!)
                }
                val adStateTracker = AdStateTrackerHolder.instance!!
                
                // The timer registry needs no other dependency and is filled on its own.
                if (TimerRegistryHolder.instance == null) {
                    TimerRegistryHolder.instance = TimerRegistry()
                }
                val timerRegistry = TimerRegistryHolder.instance!!
                
                scheduler = TriggerScheduler(
                    progressRelay,
                    itemManager,
                    adStateTracker,
                    timerRegistry
                )
            }
            return scheduler!!
        }
    }
}
