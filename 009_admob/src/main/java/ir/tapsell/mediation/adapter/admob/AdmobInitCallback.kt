/*
 * Runs after Google Mobile Ads initialization, logs every adapter's state, description and
 * latency, and then reports the outcome to the mediation listener. Success depends only on the
 * entry for the MobileAds class itself.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

class AdmobInitCallback(
        private val status: InitializationStatus,
        private val listener: AdNetworkInitializationListener,
        private val initializer: AbstractAdmobInitializer
) : () -> Unit {
    override fun invoke() {
        status.adapterStatusMap.let { statusMap ->
            Tlog.debug(
                    "Admob",
                    "Admob adapters were initialized",
                    "Adapter name" to statusMap.keys,
                    "Status" to statusMap.values.map { it.initializationState.name },
                    "Description" to statusMap.values.map { it.description },
                    "Latency" to statusMap.values.map { it.latency },
            )
        }
        // A READY entry yields onSuccess with a freshly built registry. Any other state passes the
        // SDK's description to onFailure, and a missing entry fails with a fixed message.
        val mobileAdsStatus = status.adapterStatusMap["com.google.android.gms.ads.MobileAds"]
        when {
            mobileAdsStatus != null -> {
                if (mobileAdsStatus.initializationState == AdapterStatus.State.READY) {
                    listener.onSuccess(initializer.createAdapterRegistry())
                } else {
                    listener.onFailure(mobileAdsStatus.description)
                }
            }
            else -> listener.onFailure("Admob adapter was not found in Admob internal adapters.")
        }
    }
}
