package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal class NativeAdapterProvider : Provider<NativeAdapterImpl> {
    companion object {
        /**
         * The one cached adapter. It is null until assigned.
         */
        private var instance: NativeAdapterImpl? = null
    }
}
