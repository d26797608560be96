/*
 * Models the records the mediation layer reports about an ad request, all under one sealed base
 * that holds the shared request context. Impression events share a waterfall id through a sealed
 * middle class. Fill, refill and revenue records extend the base directly, each with its own
 * payload. When the caller leaves them out, every concrete record fills its privacy settings,
 * timestamp and id at construction, so it captures consent state and clock at the moment it is
 * built. Identity rests on the id alone.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.internal.AdFillStatus
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo

/**
 * Every subclass passes its values through in exactly this parameter order. This order differs
 * from the subclasses' own constructors, since time and id come before deviceTimeInfo here, so any
 * change to this list must be repeated in each super call. The connection type is written under
 * the JSON key "connection".
 */
sealed class Report(
    val requestId: String,
    val zoneId: String,
    val configId: String,
    @Json(name = "connection") val connectionType: ConnectionType,
    val privacySettings: PrivacySettings,
    val adNetwork: AdNetwork.Name?,
    val subNetwork: String?,
    val requestResponseLatency: Time,
    val time: Time,
    val id: String,
    val deviceTimeInfo: DeviceTimeInfo
) {
    /**
     * Compares ids only and ignores the type and every other field. A Failed and a Clicked that
     * share an id are equal, while two records with the same content but separately generated ids
     * are not. Being final, no subclass can change this rule.
     */
    final override fun equals(other: Any?): Boolean {
        return if (other is Report) id == other.id
        else false
    }

    /**
     * Built from the id alone so it stays consistent with equals. Records with matching ids
     * therefore collapse to one entry in sets and map keys.
     */
    final override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Groups the events tied to one waterfall, and being sealed, a when over Impression can cover
     * all six nested kinds exhaustively. It takes waterfallId after the latency, whereas each
     * subclass lists it second, right after requestId.
     */
    sealed class Impression constructor(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        privacySettings: PrivacySettings,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        deviceTimeInfo: DeviceTimeInfo,
        time: Time,
        id: String
    ) :
        Report(
            requestId, zoneId, configId, connectionType, privacySettings, adNetwork,
            subNetwork, requestResponseLatency, time, id, deviceTimeInfo
        ) {

        /**
         * Carries only the shared impression fields. The three defaulted trailing parameters are
         * evaluated on each construction. Privacy settings read the provider's current user
         * consent, SDK consent and installation source, time comes from now(), and id comes from
         * IdGenerator, so omitting them gives a fresh identity every time.
         */
        @JsonClass(generateAdapter = true)
        class Initial(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId()
        ) : Impression(
            requestId, zoneId, configId, connectionType, privacySettings, adNetwork,
            subNetwork, requestResponseLatency, waterfallId, deviceTimeInfo, time, id
        )


        /**
         * Same shape as Initial plus a required message. The message sits before the defaulted
         * parameters, so positional calls must supply it right after deviceTimeInfo.
         */
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            val message: String,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId()
        ) : Impression(
            requestId, zoneId, configId, connectionType, privacySettings, adNetwork,
            subNetwork, requestResponseLatency, waterfallId, deviceTimeInfo, time, id
        )

        /**
         * Field for field identical to Initial, so only the class itself tells the two events
         * apart and handling code must match on type.
         */
        @JsonClass(generateAdapter = true)
        class Verified(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId()
        ) : Impression(
            requestId, zoneId, configId, connectionType, privacySettings, adNetwork,
            subNetwork, requestResponseLatency, waterfallId, deviceTimeInfo, time, id
        )

        /**
         * Also identical in fields to Initial. Building it twice for the same event gives two
         * unequal records, because each gets its own generated id unless the caller passes one.
         */
        @JsonClass(generateAdapter = true)
        class Clicked(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId()
        ) : Impression(
            requestId, zoneId, configId, connectionType, privacySettings, adNetwork,
            subNetwork, requestResponseLatency, waterfallId, deviceTimeInfo, time, id
        )

        /**
         * Adds a required completionState, placed after deviceTimeInfo and before the defaulted
         * parameters.
         */
        @JsonClass(generateAdapter = true)
        class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            val completionState: AdShowCompletionState,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId()
        ) : Impression(
            requestId, zoneId, configId, connectionType, privacySettings, adNetwork,
            subNetwork, requestResponseLatency, waterfallId, deviceTimeInfo, time, id
        )

        /**
         * Identical in fields to Initial and told apart from the other impression kinds only by
         * its type.
         */
        @JsonClass(generateAdapter = true)
        class Rewarded(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings = PrivacySettings(
                PrivacySettingsProvider.userConsentStatus,
                PrivacySettingsProvider.sdkConsentStatus,
                PrivacySettingsProvider.installationSource
            ),
            time: Time = now(),
            id: String = IdGenerator.generateId()
        ) : Impression(
            requestId, zoneId, configId, connectionType, privacySettings, adNetwork,
            subNetwork, requestResponseLatency, waterfallId, deviceTimeInfo, time, id
        )
    }

    /**
     * Holds the per-network responses in fillResponse, written under the key "response", and the
     * overall status in result. Unlike the impression classes, waterfallId sits after the latency
     * here, and an empty response list is accepted as is.
     */
    @JsonClass(generateAdapter = true)
    class Fill constructor(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: AdFillStatus,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        ),
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Report(
        requestId, zoneId, configId, connectionType, privacySettings, adNetwork,
        subNetwork, requestResponseLatency, time, id, deviceTimeInfo
    )

    /**
     * Mirrors Fill but has no waterfallId, so nothing in its own fields links a refill record to a
     * waterfall. Its response list is likewise written under "response".
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: AdFillStatus,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        ),
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Report(
        requestId, zoneId, configId, connectionType, privacySettings, adNetwork,
        subNetwork, requestResponseLatency, time, id, deviceTimeInfo
    )

    /**
     * Attaches an AdRevenue to the request context. Here waterfallId and revenue follow
     * deviceTimeInfo, unlike in Fill, so positional construction must follow this class's own
     * order. Named arguments avoid mixing up the many String parameters across these constructors.
     */
    @JsonClass(generateAdapter = true)
    class Revenue constructor(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        deviceTimeInfo: DeviceTimeInfo,
        val waterfallId: String,
        val revenue: AdRevenue,
        privacySettings: PrivacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        ),
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Report(
        requestId, zoneId, configId, connectionType, privacySettings, adNetwork,
        subNetwork, requestResponseLatency, time, id, deviceTimeInfo
    )

}
