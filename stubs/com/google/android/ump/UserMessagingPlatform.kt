/*
 * Stand-in for Google's User Messaging Platform (UMP, not served), with the members the AdMob
 * adapter's consent manager calls. The app's consent information starts unknown; an update makes
 * consent required until the user has answered, with a form available. The form is a dialog over
 * the app's activity: either answer obtains the consent choice (kept as the user gave it); a
 * dialog closed without an answer leaves consent required. reset forgets the choice. Callbacks
 * run on the main looper.
 */
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val main by lazy { Handler(Looper.getMainLooper()) }
    private val consentInformation by lazy { ConsentInformation() }

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    @JvmStatic
    fun loadConsentForm(
        context: Context,
        successListener: OnConsentFormLoadSuccessListener,
        failureListener: OnConsentFormLoadFailureListener
    ) = onMain {
        if (consentInformation.isConsentFormAvailable) successListener.onConsentFormLoadSuccess(ConsentForm(consentInformation))
        else failureListener.onConsentFormLoadFailure(FormError("No consent form is available; update the consent information first."))
    }

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(consentForm: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(formError: FormError)
    }
}

/** Read and written on the main looper only. */
class ConsentInformation internal constructor() {
    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    var consentStatus = ConsentStatus.UNKNOWN
        private set
    var isConsentFormAvailable = false
        private set

    /** The user's answer once obtained. */
    internal var consent: Boolean? = null
        private set

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        successListener: OnConsentInfoUpdateSuccessListener,
        failureListener: OnConsentInfoUpdateFailureListener
    ) = UserMessagingPlatform.onMain {
        if (consentStatus == ConsentStatus.UNKNOWN) consentStatus = ConsentStatus.REQUIRED
        isConsentFormAvailable = true
        successListener.onConsentInfoUpdateSuccess()
    }

    fun reset() {
        consentStatus = ConsentStatus.UNKNOWN
        isConsentFormAvailable = false
        consent = null
    }

    internal fun obtain(consent: Boolean) {
        this.consent = consent
        consentStatus = ConsentStatus.OBTAINED
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}

class ConsentForm internal constructor(private val information: ConsentInformation) {
    fun show(activity: Activity, dismissedListener: OnConsentFormDismissedListener) = UserMessagingPlatform.onMain {
        AlertDialog.Builder(activity)
            .setPositiveButton(android.R.string.ok) { _, _ -> answer(true, dismissedListener) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> answer(false, dismissedListener) }
            .setOnCancelListener { dismissedListener.onConsentFormDismissed(null) }
            .show()
    }

    private fun answer(consent: Boolean, dismissedListener: OnConsentFormDismissedListener) {
        information.obtain(consent)
        dismissedListener.onConsentFormDismissed(null)
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class ConsentRequestParameters private constructor(val isTagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var tagForUnderAgeOfConsent = false

        fun setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent: Boolean) = apply {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent
        }

        fun build() = ConsentRequestParameters(tagForUnderAgeOfConsent)
    }
}

class FormError(val message: String)
