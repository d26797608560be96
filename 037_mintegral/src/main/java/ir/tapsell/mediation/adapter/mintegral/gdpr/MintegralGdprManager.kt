/*
 * Forwards the user's GDPR consent choice from the mediation layer's AdapterGdprManager hook to
 * the Mintegral SDK, logging it first.
 */
package ir.tapsell.mediation.adapter.mintegral.gdpr

import android.app.Activity
import com.mbridge.msdk.out.MBridgeSDKFactory
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.mintegral.AdapterComponentFactory
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class MintegralGdprManager : AdapterGdprManager<AdapterComponentFactory>() {

    override fun setUserConsent(activity: Activity, consent: Boolean) {
        Tlog.trace("Mintegral", "setUserConsent: $consent")
        // The SDK takes consent as an integer status, so true becomes 1 and false becomes 0.
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(activity, if (consent) 1 else 0)
    }
}
