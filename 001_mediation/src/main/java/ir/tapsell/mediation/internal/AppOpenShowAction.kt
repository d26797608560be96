/*
 * When invoked, shows the filled app-open ad stored under a key, whatever the value of the
 * canceled flag it receives.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdState
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter

internal class AppOpenShowAction(
    private val manager: AdManager,
    private val key: String,
    private val activity: Activity,
    private val loadListener: AppOpenAdStateListener
) : (Boolean) -> Unit {
    override fun invoke(canceled: Boolean) {
        // If no filled ad is found or its adapter is not an AppOpenAdapter, nothing is shown.
        // Options that are not AppOpen options are passed as null.
        this.manager.shower.findFilledAd(key, loadListener)?.let { ad ->
            (this.manager.shower.findAdapterFor(ad.network, ad.adapterId) as? AppOpenAdapter)?.let {
                it.showAd(
                    ad.id,
                    ad.optionsId as? AdOptions.AppOpen,
                    activity,
                    AppOpenAdState(
                        ad,
                        loadListener,
                        this.manager.shower.reportManager
                    )
                )
            }
        }
    }
}
