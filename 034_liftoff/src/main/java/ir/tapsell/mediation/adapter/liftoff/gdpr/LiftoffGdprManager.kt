/*
 * Passes the mediation layer's GDPR consent choice to the Vungle SDK, tracing it to the log first.
 */
package ir.tapsell.mediation.adapter.liftoff.gdpr

import android.app.Activity
import com.vungle.ads.VunglePrivacySettings
import ir.tapsell.mediation.adapter.liftoff.LiftoffAdapterComponent
import ir.tapsell.mediation.adapter.liftoff.LiftoffLogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class LiftoffGdprManager : AdapterGdprManager<LiftoffAdapterComponent>() {
  companion object {
    /**
     * Fixed consent-message version sent with every GDPR status update.
     */
    const val CONSENT_MESSAGE_VERSION = "1.0.0"
  }

  override fun setUserConsent(activity: Activity?, consent: Boolean) {
    Tlog.trace(LiftoffLogTag.TAG, "setUserConsent: $consent")
    // The consent flag becomes the Vungle GDPR status as is, paired with the constant version.
    VunglePrivacySettings.setGDPRStatus(consent, CONSENT_MESSAGE_VERSION)
  }
}
