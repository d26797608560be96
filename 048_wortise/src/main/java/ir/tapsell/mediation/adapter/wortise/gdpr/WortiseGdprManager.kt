/*
 * Passes a user's consent choice to Wortise. A true consent with an activity runs
 * ConsentManager.request inside WortiseSdk.wait, and ConsentResultCallback receives the result. A
 * false consent is only logged and requests nothing.
 */
package ir.tapsell.mediation.adapter.wortise.gdpr

import android.app.Activity

import com.wortise.ads.WortiseSdk
import com.wortise.ads.consent.ConsentManager

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.wortise.WortiseAdapterComponent
import ir.tapsell.mediation.adapter.wortise.WortiseConstants
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class WortiseGdprManager : AdapterGdprManager<WortiseAdapterComponent>() {

    private fun requestConsentDialog(activity: Activity) {
        WortiseSdk.wait { ConsentManager.request(activity, ConsentResultCallback) }
    }

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(WortiseConstants.TAG, "setUserConsent: $consent")
        if (consent) {
            // A null activity logs an error instead of requesting consent.
            activity?.let {
                requestConsentDialog(activity)
            } ?: Tlog.error(WortiseConstants.TAG, "Activity instance is required to set user consent")

        }
    }
}
