/*
 * Forwards the user's GDPR consent choice to the AdColony SDK. setUserConsent reads the SDK's
 * current app options, marks GDPR as required, sets the consent string to APPROVED or DECLINED,
 * and writes the options back. If the SDK has no app options, it only logs a warning.
 */
package ir.tapsell.mediation.adapter.adcolony.gdpr

import android.app.Activity
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.adcolony.AdcolonyComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class AdcolonyGdprManager : AdapterGdprManager<AdcolonyComponent>() {

    companion object {
        private const val APPROVED = "1"
        private const val DECLINED = "0"
    }

    private fun getAppOptions(consent: Boolean): AdColonyAppOptions? {
        return AdColony.getAppOptions()?.let { appOptions ->
            appOptions.setPrivacyFrameworkRequired("GDPR", true)
            // The let block returns the result of setPrivacyConsentString, so getAppOptions yields
            // what that call returns, not appOptions itself.
            appOptions.setPrivacyConsentString(
                "GDPR",
                if (consent) APPROVED else DECLINED
            )
        }
    }

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Adcolony", "setUserConsent: $consent")
        when (val appOptions = getAppOptions(consent)) {
            null -> Tlog.warn("Adcolony", "failed to set user consent: App options are not available")
            else -> AdColony.setAppOptions(appOptions)
        }
    }
}
