/*
 * Supplies the shared native adapter kept in the companion field, which must be set before get.
 */
package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.utils.common.di.Provider

class NativeAdapterProvider : Provider<WortiseNativeAdapter> {
    companion object {
        var instance: WortiseNativeAdapter? = null
    }

    override fun get(): WortiseNativeAdapter = instance!!
}
