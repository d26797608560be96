/*
 * Exposes a globally assigned AdmobInterstitialAdapter; get throws NullPointerException if it is
 * called before instance is set.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

object InterstitialAdapterProvider : Provider<AdmobInterstitialAdapter> {
    /**
     * Null until assigned.
     */
    var instance: AdmobInterstitialAdapter? = null

    override fun get(): AdmobInterstitialAdapter = instance!!
}
