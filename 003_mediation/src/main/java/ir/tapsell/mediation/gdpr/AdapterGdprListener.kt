package ir.tapsell.mediation.gdpr

import android.app.Activity

/**
 * What the mediator asks of an ad network's consent class, found by its descriptor: pass the
 * user's consent on to the network. The activity may be null.
 */
interface AdapterGdprListener {
    fun onRequestConsent(activity: Activity?, consent: Boolean)
}
