/*
 * Passes the user's GDPR consent choice to the Mintegral SDK's consent status, logging the value
 * first.
 */
package ir.tapsell.mediation.adapter.mintegral.gdpr

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory
import ir.tapsell.mediation.adapter.mintegral.MintegralAdapterComponent
import ir.tapsell.mediation.adapter.mintegral.MintegralLog
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class MintegralGdprManager(private val context: Context) :
    AdapterGdprManager<MintegralAdapterComponent>() {

    /**
     * When the activity is null, the context given to the constructor is passed to the SDK
     * instead, so a consent choice is still forwarded without an activity.
     */
    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Tlog.trace(MintegralLog.TAG, "setUserConsent: $consent")
        // Mintegral expects 1 for consent given and 0 for consent denied
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(
            activity ?: context,
            if (consent) 1 else 0
        )
    }

}
