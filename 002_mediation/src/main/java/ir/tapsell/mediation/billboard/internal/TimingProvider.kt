/*
 * Builds one shared TriggerScheduler on the first request and returns that same instance
 * afterwards. Its four dependencies come from process-wide holders, and each holder is filled only
 * when empty. The state maps and the video tracker are both built on the AdStateNotifier kept in
 * ProgressRelayHolder, so they share one notifier with the scheduler.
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
                // The notifier is created first, so the state maps and tracker built below reuse
                // it and do not each make their own.
                if (ProgressRelayHolder.instance == null) {
                    ProgressRelayHolder.instance = AdStateNotifier()
                }
                val progressRelay = ProgressRelayHolder.instance!!
                
                if (ItemProvider.adStateMaps == null) {
                    if (ProgressRelayHolder.instance == null) {
                        ProgressRelayHolder.instance = AdStateNotifier()
                    }
                    ItemProvider.adStateMaps = AdStateMaps(ProgressRelayHolder.instance!!)
                }
                val itemManager = ItemProvider.adStateMaps!!
                
                if (AdStateTracker2Provider.instance == null) {
                    if (ProgressRelayHolder.instance == null) {
                        ProgressRelayHolder.instance = AdStateNotifier()
                    }
                    AdStateTracker2Provider.instance = AdStateTracker2(ProgressRelayHolder.instance!!)
                }
                val adStateTracker = AdStateTracker2Provider.instance!!
                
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
