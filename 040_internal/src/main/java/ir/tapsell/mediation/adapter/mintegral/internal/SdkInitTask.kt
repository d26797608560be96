/*
 * Starts the Mintegral SDK when invoked, building its configuration map from the app id and the
 * config's key. Both results are passed to the CPU executor. On success, the listener receives the
 * adapter registry the initializer builds. On failure, an InitFailedAction carrying the listener
 * and message runs instead.
 */
package ir.tapsell.mediation.adapter.mintegral.internal

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import ir.tapsell.mediation.adapter.mintegral.AbstractMintegralInitializer
import ir.tapsell.mediation.adapter.mintegral.InitFailedAction
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class SdkInitTask(
    private val appId: String,
    private val config: AdNetworkConfig,
    private val context: Context,
    private val listener: AdNetworkInitializationListener,
    private val initializer: AbstractMintegralInitializer
) : () -> Unit {

    override fun invoke() {
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        val map = sdk.getMBConfigurationMap(appId, config.key)
        sdk.init(map, context, object : SDKInitStatusListener {
            override fun onInitSuccess() {
                // The adapter registry is created only after init succeeds, inside the CPU
                // executor task.
                cpuExecutor {
                    listener.onSuccess(initializer.createAdapterRegistry())
                }
            }

            override fun onInitFail(message: String) {
                cpuExecutor(InitFailedAction(listener, message))
            }
        })

    }
}
