/*
 * Hands out one interstitial adapter; instance must be assigned before get, which otherwise throws
 * NullPointerException.
 */
package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.mediation.core.utils.common.di.Provider

internal object WortiseAdapterProvider : Provider<WortiseInterstitialAdapter> {

    var instance: WortiseInterstitialAdapter? = null

    override fun get() = instance!!

}
