/*
 * Exposes one statically held ApplovinNativeAdapter as a Provider; adapter must be assigned before
 * instance is read, or lateinit throws.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.utils.common.di.Provider

internal class ApplovinAdapterProvider : Provider<ApplovinNativeAdapter> {
    override val instance: ApplovinNativeAdapter
        get() = adapter

    companion object {
        lateinit var adapter: ApplovinNativeAdapter
    }
}
