/*
 * Checks a User Messaging Platform consent status; any status other than OBTAINED or REQUIRED
 * makes both checks false.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.ump.ConsentInformation

object ConsentStatusUtils {
    @JvmStatic
    fun isConsentObtained(info: ConsentInformation) =
        info.consentStatus == ConsentInformation.ConsentStatus.OBTAINED

    @JvmStatic
    fun isConsentRequired(info: ConsentInformation) =
        info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
}
