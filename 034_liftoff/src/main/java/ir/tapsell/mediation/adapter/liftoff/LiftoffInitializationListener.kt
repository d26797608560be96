/*
 * Passes Vungle SDK initialization results to the mediation listener: on success it asks the
 * initializer to build its adapter registry and reports that registry.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError

import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

internal class LiftoffInitializationListener(private val listener: AdNetworkInitializationListener,
                                             private val initializer: AbstractLiftoffInitializer) : InitializationListener {
    override fun onSuccess() {
        listener.onSuccess(initializer.createAdapterRegistry())
    }

    override fun onError(vungleError: VungleError) {
        // Falls back to an empty string when the error has no localized message.
        listener.onFailure(vungleError.localizedMessage ?: "")
    }
}
