/*
 * Returns the statically stored banner adapter. adapter must be assigned before get, or the
 * lateinit read throws.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

class AdmobBannerAdapterProvider : Provider<AdmobBannerAdapter> {
    companion object {
        // Shared instance held statically
        lateinit var adapter: AdmobBannerAdapter
    }

    override fun get(): AdmobBannerAdapter = adapter
}
