package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

object InterstitialAdapterProvider : Provider<AdmobInterstitialAdapter> {
    /**
     * Must be assigned before the first read, or UninitializedPropertyAccessException is thrown.
     */
    override lateinit var instance: AdmobInterstitialAdapter
}
