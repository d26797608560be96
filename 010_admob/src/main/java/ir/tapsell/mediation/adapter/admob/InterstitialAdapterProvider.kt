package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

object InterstitialAdapterProvider : Provider<AdmobInterstitialAdapter> {
    /**
     * Null until assigned.
     */
    override var instance: AdmobInterstitialAdapter? = null
}
