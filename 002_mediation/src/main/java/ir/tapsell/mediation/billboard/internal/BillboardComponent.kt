/*
 * The billboard network's component, registered with the core under the network's name; tasks and
 * views look it up to reach the billboard's shared parts.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import ir.tapsell.mediation.reactnative.ReactBridgeState

interface BillboardComponent : AdapterComponent {
    fun relaySource(): AdStateNotifier
    fun todoRegistry(): TodoRegistry
    fun configFetcher(): BillboardConfigManager
    fun inject(task: CallbackCallerTask)
    fun callbackReporter(): CallbackReporter
    /** The billboard's React Native bridge state, which the React Native module registers its context with. */
    fun bridgeState(): ReactBridgeState
}
