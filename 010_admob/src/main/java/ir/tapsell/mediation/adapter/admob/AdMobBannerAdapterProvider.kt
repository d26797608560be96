package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

internal object AdMobBannerAdapterProvider : Provider<AdMobBannerAdapter> {
    /**
     * Null until assigned; get() before that throws NullPointerException.
     */
    var instance: AdMobBannerAdapter? = null

    override fun get(): AdMobBannerAdapter = instance!!
}
