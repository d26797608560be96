package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.core.utils.common.di.Provider

internal class NativeAdapterProvider : Provider<NativeAdapterImpl> {
    companion object {
        /**
         * The one cached adapter. It is null until assigned.
         */
        var instance: NativeAdapterImpl? = null
    }

    override fun get(): NativeAdapterImpl = instance!!
}
