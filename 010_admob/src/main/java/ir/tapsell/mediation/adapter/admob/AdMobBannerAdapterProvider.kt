package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

internal object AdMobBannerAdapterProvider : Provider<AdMobBannerAdapter> {
    /**
     * Must be assigned before get(), or get() throws UninitializedPropertyAccessException.
     */
    lateinit var instance: AdMobBannerAdapter

    override fun get(): AdMobBannerAdapter = instance
}
