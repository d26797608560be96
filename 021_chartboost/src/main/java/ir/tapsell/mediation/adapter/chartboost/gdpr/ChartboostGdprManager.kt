package ir.tapsell.mediation.adapter.chartboost.gdpr

import android.app.Activity

import com.chartboost.heliumsdk.HeliumSdk

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.chartboost.di.ChartboostComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class ChartboostGdprManager : AdapterGdprManager<ChartboostComponent>() {
    override fun setUserConsent(activity: Activity?, userConsent: Boolean) {
        Tlog.trace("Chartboost", "setUserConsent: $userConsent")
        // activity is unused. The single userConsent flag sets the consent given and CCPA global
        // HeliumSdk settings; the user is treated as GDPR-subject and is not marked under COPPA.
        HeliumSdk.apply {
            setSubjectToGDPR(true)
            setSubjectToCoppa(false)
            setUserHasGivenConsent(userConsent)
            setCCPAConsent(userConsent)
        }
    }
}
