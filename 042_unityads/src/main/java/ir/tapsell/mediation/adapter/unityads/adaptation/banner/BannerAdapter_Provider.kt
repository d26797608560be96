/*
 * Creates one BannerAdapter on the first get(), using the context from Context_Provider, and
 * returns that cached instance on every later call.
 */
package ir.tapsell.mediation.adapter.unityads.adaptation.banner

import ir.tapsell.mediation.adapter.unityads.di.Context_Provider
import ir.tapsell.utils.common.di.Provider

internal object BannerAdapter_Provider : Provider<BannerAdapter> {
    private lateinit var instance: BannerAdapter

    override fun get(): BannerAdapter {
        if (!::instance.isInitialized) {
            instance = BannerAdapter(Context_Provider.get())
        }
        return instance
    }
}
