/*
 * Starts the Mintegral SDK with the app id and key from the network config and builds this
 * adapter's component. The initialization result reaches the listener through
 * MintegralInitCallback.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

class MintegralInitializer : AdapterInitializer<MintegralComponent>() {

    override val adNetwork = AdNetwork.Name.Mintegral
    override val componentType = MintegralComponent::class.java

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        val appId = config.id
        // Without an app id, the listener fails at once and the SDK is never touched.
        if (appId != null) {
            uiExecutor {
                val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
                val map = mBridgeSDK.getMBConfigurationMap(appId, config.key)
                // The SDK receives a configuration map built from the app id and key. It reports
                // back through MintegralInitCallback, which also receives this initializer.
                mBridgeSDK.init(map, context, MintegralInitCallback(listener, this))
            }
        } else {
            listener.onFailure("AppId not provided.")
        }
    }

    /**
     * Stores the core component in MintegralCoreHolder as a side effect of building the component.
     */
    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): MintegralComponent =
            MintegralComponentImpl().apply { MintegralCoreHolder.coreComponent = core }

}
