/*
 * Keeps one shared BillboardInterstitialAdapter in a mutable static field visible to Java.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

class InterstitialAdapterHolder : Provider<BillboardInterstitialAdapter> {
    companion object {
        @JvmField
        var adapter: BillboardInterstitialAdapter? = null
    }
}
