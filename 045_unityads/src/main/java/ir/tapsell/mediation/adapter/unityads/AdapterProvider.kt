/*
 * Supplies the shared UnityAdsAdapter from a static field; get throws if nothing has assigned it
 * yet.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.core.utils.common.di.Provider

internal class AdapterProvider : Provider<UnityAdsAdapter> {
    companion object {
        @JvmField
        var adapter: UnityAdsAdapter? = null
    }

    override fun get(): UnityAdsAdapter = adapter!!
}
