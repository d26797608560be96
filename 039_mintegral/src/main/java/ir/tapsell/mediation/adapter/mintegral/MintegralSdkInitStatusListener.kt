/*
 * Bridges the Mintegral SDK's init callbacks to the mediation initialization listener, moving both
 * the success and the failure outcome onto the CPU executor.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.SDKInitStatusListener

import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class MintegralSdkInitStatusListener(
    private val listener: AdNetworkInitializationListener,
    private val initializer: AbstractMintegralInitializer
) : SDKInitStatusListener {
    override fun onInitSuccess() {
        cpuExecutor(MintegralInitSuccessAction(listener, initializer))
    }

    /**
     * The SDK's failure message is passed unchanged to InitFailedAction.
     */
    override fun onInitFail(message: String) {
        cpuExecutor(
            InitFailedAction(listener, message)
        )
    }
}
