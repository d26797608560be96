/*
 * Passes the user's GDPR consent choice unchanged to the IronSource SDK, logging it first.
 */
package ir.tapsell.mediation.adapter.ironsource.gdpr

import android.app.Activity
import com.ironsource.mediationsdk.IronSource
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.ironsource.IronSourceAdapter
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class IronSourceGdprManager : AdapterGdprManager<IronSourceAdapter>() {
    /**
     * The activity is never read, so consent is forwarded even when it is null.
     */
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("IronSource", "setUserConsent: $consent")
        IronSource.setConsent(consent)
    }
}
