/*
 * Abstract native adapter provider whose companion keeps a settable shared adapter instance.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class NativeAdStoreProvider : Provider<MintegralNativeAdapter> {
    companion object {
        var instance: MintegralNativeAdapter? = null
    }
}
