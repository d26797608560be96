/*
 * Serves a NativeVideoProvider kept in a companion-level field. get throws IllegalStateException
 * until something sets provider.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProvider
import ir.tapsell.utils.common.di.Provider

class NativeVideoProviderHolder: Provider<NativeVideoProvider> {
    override fun get(): NativeVideoProvider =
        provider ?: throw IllegalStateException("NativeVideoProvider has not been set")

    companion object {
        var provider: NativeVideoProvider? = null
    }
}
