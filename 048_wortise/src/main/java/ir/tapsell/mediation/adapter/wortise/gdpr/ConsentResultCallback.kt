/*
 * Serves as the consent-request result callback, only logging the granted flag at trace level
 * under the Wortise tag.
 */
package ir.tapsell.mediation.adapter.wortise.gdpr

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adapter.wortise.WortiseConstants

internal object ConsentResultCallback : ((Boolean) -> Unit) {
    override fun invoke(consentGranted: Boolean) {
        Tlog.trace(WortiseConstants.TAG, "onConsentRequestResult: $consentGranted")
    }

}
