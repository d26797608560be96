/*
 * Starts the Mintegral SDK with the app id and the config's key, and routes the SDK's init result
 * to a status listener that informs the mediation initialization listener.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.content.Context

import com.mbridge.msdk.out.MBridgeSDKFactory

import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig

internal class MintegralSdkInitAction(
    private val appId: String,
    private val config: AdNetworkConfig,
    private val context: Context,
    private val listener: AdNetworkInitializationListener,
    private val initializer: AbstractMintegralInitializer
) : () -> Unit {
    override fun invoke() {
        val mbSdk = MBridgeSDKFactory.getMBridgeSDK()
        val map = mbSdk.getMBConfigurationMap(appId, config.key)
        // The outcome is not returned from this call; it reaches the mediation listener only
        // through MintegralSdkInitStatusListener's callbacks.
        mbSdk.init(
            map, context, MintegralSdkInitStatusListener(listener, initializer)
        )
    }

}
