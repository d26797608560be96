/*
 * Runs the Google User Messaging Platform consent flow for AdMob. setUserConsent requires an
 * activity and starts a consent info update with the under-age tag set to false. When the update
 * succeeds, the consent form is loaded and shown on the UI executor if the platform requires it.
 * Errors at either step are only logged.
 */
package ir.tapsell.mediation.adapter.admob.gdpr

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.adapter.admob.AdmobAdapter
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class AdmobGdprManager(private val context: Context) : AdapterGdprManager<AdmobAdapter>() {
    private fun requestConsentInformation(activity: Activity) {
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Consent info is read through the stored context, while the update call itself takes the
        // activity.
        UserMessagingPlatform.getConsentInformation(context).requestConsentInfoUpdate(
            activity,
            params,
            {
                // The form is loaded only after the info update succeeds, because the platform
                // decides from that info whether a form is needed.
                loadConsentDialog(activity)
            },
            { error ->
                Tlog.error("Admob", "Error loading consent form: ${error.message}")
            })
    }

    /**
     * formError may be null, so the logged message falls back to an empty string.
     */
    private fun loadConsentDialog(activity: Activity) = uiExecutor {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            Tlog.error("Admob", "Error requesting consent form: ${formError?.message ?: ""}")
        }
    }

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Admob", "setUserConsent: $consent")
        // Without an activity nothing is requested, and only an error is logged.
        if (activity != null)
            requestConsentInformation(activity)
        else
            Tlog.error("Admob", "Activity instance is required to set user consent")
    }

}
