/*
 * Forwards the user's consent choice to the IronSource SDK.
 */
package ir.tapsell.mediation.adapter.ironsource.gdpr

import android.app.Activity

import com.ironsource.mediationsdk.IronSource

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.ironsource.IronSourceAdapterComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class IronSourceGdprManager : AdapterGdprManager<IronSourceAdapterComponent>() {
    override fun setUserConsent(activity: Activity, consent: Boolean) {
        // The consent value is logged at trace level and then passed unchanged to
        // IronSource.setConsent.
        Tlog.trace("IronSource", "setUserConsent: $consent")
        IronSource.setConsent(consent)
    }
}
