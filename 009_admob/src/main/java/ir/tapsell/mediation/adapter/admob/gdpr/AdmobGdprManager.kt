/*
 * Drives the Google User Messaging Platform consent flow for the AdMob adapter whenever a user
 * consent is set. setUserConsent needs an Activity and requests a consent info update. On success,
 * if a form is available, a form is loaded on the UI executor and shown only while
 * ConsentStatusUtils reports consent as required. A form is loaded again after each dismissal. The
 * consentInformation field is assigned by the first request and shared by every later step, and
 * the Boolean consent value is only logged.
 */
package ir.tapsell.mediation.adapter.admob.gdpr

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.adapter.admob.AdmobComponent
import ir.tapsell.mediation.adapter.admob.ConsentStatusUtils
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class AdmobGdprManager(
    private val context: Context
) : AdapterGdprManager<AdmobComponent>() {

    /**
     * Assigned only in requestConsentDialog, so calling resetUserConsentInformation before any
     * setUserConsent call with an Activity throws UninitializedPropertyAccessException.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Holds the most recently loaded form, replaced on each successful load.
     */
    private var consentForm: ConsentForm? = null

    private fun requestConsentDialog(activity: Activity) {
        // Users are not tagged as under the age of consent.
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // When no form is available, the flow ends here and nothing is loaded.
                if (consentInformation.isConsentFormAvailable) {
                    loadConsentDialog(activity)
                }
            },
            {
                Tlog.error("Admob", "Error requesting consent form: ${it.message}")
            })
    }

    private fun loadConsentDialog(activity: Activity) {
        class ConsentFormLoader {
            fun requestForm() {
                UserMessagingPlatform.loadConsentForm(
                    context, { form ->
                        onFormLoaded(form)
                    }, { error ->
                        onFormLoadError(error)
                    }
                )
            }

            fun onFormLoaded(it: ConsentForm) {
                consentForm = it
                if (ConsentStatusUtils.isConsentRequired(consentInformation)) {
                    consentForm?.show(activity) { formError ->
                        onFormDismissed(formError)
                    }
                }
            }

            fun onFormDismissed(formError: FormError?) {
                if (ConsentStatusUtils.isConsentObtained(consentInformation)) {
                    Tlog.trace("Admob", "User consented: ready to load ads.")
                }
                // Reloading after every dismissal keeps a fresh form ready, and onFormLoaded shows
                // it again only if consent is still required.
                loadConsentDialog(activity)
            }

            fun onFormLoadError(error: FormError) {
                Tlog.error("Admob", "Error loading form: $error")
            }
        }

        // The form request is posted to the UI executor instead of running on the calling thread.
        uiExecutor {
            ConsentFormLoader().requestForm()
        }
    }

    private fun resetUserConsentInformation() {
        consentInformation.reset()
    }

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace("Admob", "setUserConsent: $consent")
        // Without an Activity no request is made, because requestConsentInfoUpdate and show both
        // take one.
        if (activity != null) {
            requestConsentDialog(activity)
        } else {
            Tlog.error("Admob", "Activity instance is required to set user consent")
        }
    }

}
