/*
 * Holds the one banner adapter that UnityAdsComponentsImpl lazily creates and reuses.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.utils.common.di.Provider

class UnityBannerAdapterProvider : Provider<UnityBannerAdapter> {
    companion object {
        var instance: UnityBannerAdapter? = null
    }
}
