package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal class InterstitialAdapterProvider : Provider<InterstitialAdapterImpl> {
    companion object {
        /**
         * The one cached adapter. It is null until assigned.
         */
        private var instance: InterstitialAdapterImpl? = null
    }
}
