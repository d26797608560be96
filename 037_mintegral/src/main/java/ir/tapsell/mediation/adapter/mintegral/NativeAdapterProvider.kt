/*
 * Returns the MintegralNativeAdapter stored in instance; get throws NullPointerException if
 * instance was never set.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

internal class NativeAdapterProvider : Provider<MintegralNativeAdapter> {
    companion object {
        @JvmField
        var instance: MintegralNativeAdapter? = null
    }

    override fun get(): MintegralNativeAdapter = instance!!
}
