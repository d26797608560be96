/*
 * Lazily creates a single `BillboardUnityCommunicator` and caches it for later calls.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.UnityGatewayProvider
import ir.tapsell.mediation.billboard.internal.CoreComponentHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

internal object BillboardUnityCommunicatorProvider : Provider<BillboardUnityCommunicator> {
    private var instance: BillboardUnityCommunicator? = null

    /**
     * The first call builds the communicator from the gateway and the core Moshi instance, and
     * `also` stores it so later calls return the cached object.
     */
    override fun get(): BillboardUnityCommunicator =
        instance ?: BillboardUnityCommunicator(
            UnityGatewayProvider.get(),
            CoreComponentHolder.coreComponent.tapsellMoshi()
        ).also { instance = it }
}
