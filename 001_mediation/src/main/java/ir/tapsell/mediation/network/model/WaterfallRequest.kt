/*
 * Holds the body of a waterfall request, which a Moshi-generated adapter serializes. When
 * privacySettings is omitted, it is built from PrivacySettingsProvider's current values at
 * construction time; extraParams defaults to null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider

@JsonClass(generateAdapter = true)
internal data class WaterfallRequest(
    @Json(name = "connectionType") val connectionType: String,
    @Json(name = "carrier") val carrier: String?,
    @Json(name = "privacySettings") val privacySettings: PrivacySettings
    = PrivacySettings(PrivacySettingsProvider.userConsentStatus,PrivacySettingsProvider.sdkConsentStatus,PrivacySettingsProvider.installationSource),
    @Json(name = "extraParams") val extraParams: ExtraParams? = null,
)
