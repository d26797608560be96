package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

internal class NativeAdStoreProvider : Provider<MintegralNativeAdapter> {
    companion object {
        /**
         * Single shared adapter holder; stays null until something assigns it.
         */
        var instance: MintegralNativeAdapter? = null
    }
}
