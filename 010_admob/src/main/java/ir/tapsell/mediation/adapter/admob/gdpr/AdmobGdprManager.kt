/*
 * Passes a user-consent request to Google's User Messaging Platform. setUserConsent needs an
 * activity and then asks UMP to refresh the consent information. On success it loads the consent
 * form and shows it only when UMP says one is required. Failures at either step are only logged.
 */
package ir.tapsell.mediation.adapter.admob.gdpr

import android.app.Activity
import android.content.Context

import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.admob.AdmobComponent
import ir.tapsell.mediation.adapter.admob.AdmobLogTag
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class AdmobGdprManager(private val context: Context) : AdapterGdprManager<AdmobComponent>() {

    private fun requestConsentInformation(activity: Activity) {
        UserMessagingPlatform.getConsentInformation(context).requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build(),
            {
                // The success callback goes through loadConsentDialog, which moves onto the UI
                // executor before the form is shown over the activity.
                loadConsentDialog(activity)
            },
            {
                Tlog.error(AdmobLogTag.TAG, "Error loading consent form: ${it.message}")
            }
        )
    }

    private fun loadConsentDialog(activity: Activity) {
        uiExecutor {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                Tlog.error.withTag(AdmobLogTag.TAG)
                    .message("Error requesting consent form: " + (formError?.message ?: ""))
                    .doNotReportToSentry().log()
            }
        }
    }

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(AdmobLogTag.TAG, "setUserConsent: $consent")
        // Without an activity nothing is requested, and the call only logs.
        if (activity == null) {
            Tlog.error(AdmobLogTag.TAG, "Activity instance is required to set user consent")
            return
        }

        requestConsentInformation(activity)
    }

}
