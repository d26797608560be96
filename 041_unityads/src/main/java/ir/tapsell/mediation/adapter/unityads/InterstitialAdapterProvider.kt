/*
 * Holds a settable, initially null slot for the Unity interstitial adapter, exposed as a Provider
 * of that type.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.utils.common.di.Provider

object InterstitialAdapterProvider : Provider<UnityInterstitialAdapter> {

    var instance: UnityInterstitialAdapter? = null
}
