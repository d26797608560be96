/*
 * Stand-in for the Wortise SDK's consent request (not served), with the members the Wortise
 * adapter calls: a dialog over the app's activity asks the user, and the answer goes to the
 * listener (a dialog dismissed without an answer gives null, which the manager hands on as no
 * consent). Callbacks run on the main looper.
 */
package com.wortise.ads.consent

import android.app.Activity
import android.app.AlertDialog
import com.wortise.ads.WortiseSdk

object ConsentManager {
    fun request(activity: Activity, listener: (Boolean) -> Unit) = WortiseSdk.onMain {
        ConsentDialog(activity, object : ConsentDialog.Listener {
            override fun onConsentRequestFinished(consent: Boolean?) = listener(consent ?: false)
        }).show()
    }
}

class ConsentDialog(private val activity: Activity, private val listener: Listener) {
    interface Listener {
        fun onConsentRequestFinished(consent: Boolean?)
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onConsentRequestFinished(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onConsentRequestFinished(false) }
            .setOnCancelListener { listener.onConsentRequestFinished(null) }
            .show()
    }
}
