/*
 * Lazily creates one ConnectivityChecker from the core component's context and caches it in
 * instance, which later calls return unchanged.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object ConnectivityCheckerProvider: Provider<ConnectivityChecker>{
    @JvmField
    internal var instance: ConnectivityChecker? = null

    fun getConnectivityChecker(): ConnectivityChecker {
        instance?.let { return it }
        val checker =
            ConnectivityChecker(
                CoreComponentHolder.coreComponent.context()
            )
        instance = checker
        return checker
    }
}
