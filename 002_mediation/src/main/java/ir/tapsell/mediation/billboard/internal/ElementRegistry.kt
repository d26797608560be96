/*
 * The BillboardComponent that the initializer builds: it hands out the shared billboard parts,
 * each kept in its holder.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import ir.tapsell.mediation.reactnative.ReactBridgeState

/**
 * The default reuses the notifier in ProgressRelayHolder, or creates and stores one when it is
 * empty, so this registry and the holders share the same relays.
 */
class ElementRegistry(
    private val adStateNotifier: AdStateNotifier =
        ProgressRelayHolder.instance ?: AdStateNotifier().also { ProgressRelayHolder.instance = it }
) : BillboardComponent {

    override fun relaySource(): AdStateNotifier = adStateNotifier

    override fun todoRegistry(): TodoRegistry =
        TodoRegistryHolder.instance ?: TodoRegistry(adStateNotifier).also { TodoRegistryHolder.instance = it }

    override fun configFetcher(): BillboardConfigManager = BillboardConfigProvider.provide()

    override fun inject(task: CallbackCallerTask) {
        task.networkCourier = BillboardRepositoryProvider.get()
        task.callbackReporter = CallbackReporterProvider.get()
    }

    override fun callbackReporter(): CallbackReporter = CallbackReporterProvider.get()

    // Unlike the other parts, this bridge state belongs to each registry instance, not to a
    // holder.
    private val reactBridgeState = ReactBridgeContext()

    override fun bridgeState(): ReactBridgeState = reactBridgeState
}
