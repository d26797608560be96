/*
 * Forwards each consent request to the adapter's own setUserConsent, passing the activity and
 * consent unchanged.
 */
package ir.tapsell.mediation.gdpr

import android.app.Activity
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

abstract class AdapterGdprManager<T : AdapterComponent> : AdapterGdprListener {

    abstract fun setUserConsent(activity: Activity?, consent: Boolean)

    override fun onRequestConsent(activity: Activity?, consent: Boolean) {
        setUserConsent(activity, consent)
    }
}
