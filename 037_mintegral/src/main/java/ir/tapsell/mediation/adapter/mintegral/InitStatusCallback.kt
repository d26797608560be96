/*
 * Passes the Mintegral SDK's init result to the mediation listener on the CPU executor: success
 * hands over the initializer's adapter registry, and failure passes on the SDK's message.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.SDKInitStatusListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

class InitStatusCallback(
    private val listener: AdNetworkInitializationListener,
    private val initializer: AbstractMintegralInitializer
) : SDKInitStatusListener {

    override fun onInitFail(message: String) {
        cpuExecutor { listener.onFailure(message) }
    }

    override fun onInitSuccess() {
        cpuExecutor { listener.onSuccess(initializer.createAdapterRegistry()) }
    }
}
