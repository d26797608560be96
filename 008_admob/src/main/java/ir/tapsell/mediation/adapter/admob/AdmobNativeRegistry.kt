package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * The native ads of the AdMob adapter by mediation request id, for the events that the Flutter
 * side reports through AdmobFlutterPlugin: the listener of each request, and the ad-state listener
 * of each ad once shown. Both are read and written on the cpu executor.
 */
class AdmobNativeRegistry {
    val requestListeners = mutableMapOf<String, AdNetworkRequestListener>()
    val listeners = mutableMapOf<String, AdapterAdStateListener.Native>()
}
