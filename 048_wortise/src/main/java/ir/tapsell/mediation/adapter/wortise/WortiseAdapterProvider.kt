package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.core.utils.common.di.Provider

/**
 * Supplies WortiseInterstitialAdapter through the shared Provider interface.
 */
object WortiseAdapterProvider : Provider<WortiseInterstitialAdapter> {

    private var instance: WortiseInterstitialAdapter? = null

}
