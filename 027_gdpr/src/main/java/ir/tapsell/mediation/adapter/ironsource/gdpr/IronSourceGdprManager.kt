/*
 * Passes a user consent choice to the IronSource SDK, logging it first.
 */
package ir.tapsell.mediation.adapter.ironsource.gdpr

import android.app.Activity

import com.ironsource.mediationsdk.IronSource

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.ironsource.IronSourceAdapterComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class IronSourceGdprManager(
) : AdapterGdprManager<IronSourceAdapterComponent>() {

    /**
     * Activity may be null and goes unused; only the consent flag reaches IronSource.
     */
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("IronSource", "setUserConsent: $consent")
        IronSource.setConsent(consent)
    }
}
