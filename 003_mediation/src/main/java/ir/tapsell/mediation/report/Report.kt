/*
 * Builds the report records for an ad request: a fill or refill outcome, each impression event and
 * a revenue event. All of them share the request, zone, config, network, connection, privacy,
 * latency, time and id fields held by the sealed base. Each concrete kind is annotated for Moshi
 * code generation, so it serializes the base fields plus its own extras. Privacy settings, time
 * and id default to values computed afresh on each construction. Equality and hashing use only the
 * id, so sets and maps of reports deduplicate by id alone.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.AdFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.internal.NetworkConnectionType
import ir.tapsell.mediation.internal.PrivacySettingsFactory
import ir.tapsell.mediation.network.model.PrivacySettings

/**
 * Base of the fill, impression and revenue reports; two reports are equal when their [id]s are.
 */
sealed class Report(
    val requestId: String,
    val zoneId: String,
    val configId: String,
    @Json(name = "connection")
    val connectionType: NetworkConnectionType,
    val privacySettings: PrivacySettings,
    val adNetwork: AdNetwork.Name?,
    val subNetwork: String?,
    val requestResponseLatency: Time,
    var time: Time,
    var id: String
) {

    /**
     * Any Report subclass is accepted, so a Fill and a Revenue that share an id compare equal, and
     * fields other than id never affect the result.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Report) && id == other.id
    }

    /**
     * Hashes the id alone so it stays consistent with equals. If equals ever compares more fields,
     * this must change with it, or hash-based sets and maps would put equal reports in different
     * buckets.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Outcome of a waterfall fill. fillResponse holds the per-network responses and is written
     * under the key "response", and result holds the overall AdFillStatus. The defaulted parameters
     * come last, so a caller passes the required values and gets current privacy settings, the
     * present time and a new id. adNetwork and subNetwork may be null.
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        @Json(name = "response")
        val fillResponse: List<AdNetworkFillResponse>,
        val result: AdFillStatus,
        privacySettings: PrivacySettings = PrivacySettingsFactory.create(),
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Report(
        requestId = requestId,
        zoneId = zoneId,
        configId = configId,
        connectionType = connectionType,
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        privacySettings = privacySettings,
        requestResponseLatency = requestResponseLatency,
        time = time,
        id = id
    )

    /**
     * Shared parent of the impression events. It adds waterfallId to the base fields and has no
     * defaults of its own, so each subclass decides how privacy settings, time and id are filled.
     * Because it is sealed, a when over Impression can cover the nested kinds exhaustively.
     */
    sealed class Impression(
        adNetwork: AdNetwork.Name?,
        requestResponseLatency: Time,
        time: Time,
        privacySettings: PrivacySettings,
        connectionType: NetworkConnectionType,
        requestId: String,
        zoneId: String,
        configId: String,
        subNetwork: String?,
        val waterfallId: String,
        id: String
    ) : Report(
        adNetwork = adNetwork,
        requestId = requestId,
        requestResponseLatency = requestResponseLatency,
        zoneId = zoneId,
        configId = configId,
        time = time,
        privacySettings = privacySettings,
        connectionType = connectionType,
        subNetwork = subNetwork,
        id = id
    ) {

        // Click event with no extra fields. Its primary constructor takes every value in the
        // Impression parameter order with no defaults, so anything that builds through it, such as
        // Moshi's generated adapter, must supply time, privacy settings and id explicitly.
        @JsonClass(generateAdapter = true)
        class Clicked(
            adNetwork: AdNetwork.Name?,
            requestResponseLatency: Time,
            time: Time,
            privacySettings: PrivacySettings,
            connectionType: NetworkConnectionType,
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            subNetwork: String?,
            id: String
        ) : Impression(
            adNetwork = adNetwork,
            requestResponseLatency = requestResponseLatency,
            time = time,
            privacySettings = privacySettings,
            connectionType = connectionType,
            requestId = requestId,
            waterfallId = waterfallId,
            zoneId = zoneId,
            configId = configId,
            subNetwork = subNetwork,
            id = id
        ) {

            /**
             * Convenience constructor in the order the other reports use, with requestId first and
             * privacySettings, time and id defaulted. It only reorders its arguments into the
             * primary constructor. For example, Clicked(r, w, z, c, conn, net, null, latency)
             * matches only this overload and gets now() as its time and a fresh id.
             */
            constructor(
                requestId: String,
                waterfallId: String,
                zoneId: String,
                configId: String,
                connectionType: NetworkConnectionType,
                adNetwork: AdNetwork.Name?,
                subNetwork: String?,
                requestResponseLatency: Time,
                privacySettings: PrivacySettings = PrivacySettingsFactory.create(),
                time: Time = now(),
                id: String = IdGenerator.generateId()
            ) : this(
                adNetwork,
                requestResponseLatency,
                time,
                privacySettings,
                connectionType,
                requestId,
                waterfallId,
                zoneId,
                configId,
                subNetwork,
                id
            )
        }

        // Close event carrying the completionState of the show. Its single constructor already
        // puts requestId first and defaults the last three values, so no second constructor is
        // needed. When Moshi decodes JSON that lacks one of those keys, the default is evaluated,
        // which yields the current time or a new id.
        @JsonClass(generateAdapter = true)
        class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            val completionState: AdShowCompletionState,
            privacySettings: PrivacySettings = PrivacySettingsFactory.create(),
            time: Time = now(),
            id: String = IdGenerator.generateId()
        ) : Impression(
            adNetwork = adNetwork,
            requestResponseLatency = requestResponseLatency,
            time = time,
            privacySettings = privacySettings,
            connectionType = connectionType,
            requestId = requestId,
            waterfallId = waterfallId,
            zoneId = zoneId,
            configId = configId,
            subNetwork = subNetwork,
            id = id
        )

        // Failure event whose message is a required, non-null string. Construction and defaults
        // follow the same pattern as Closed.
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            val message: String,
            privacySettings: PrivacySettings = PrivacySettingsFactory.create(),
            time: Time = now(),
            id: String = IdGenerator.generateId()
        ) : Impression(
            adNetwork = adNetwork,
            requestResponseLatency = requestResponseLatency,
            time = time,
            privacySettings = privacySettings,
            connectionType = connectionType,
            requestId = requestId,
            waterfallId = waterfallId,
            zoneId = zoneId,
            configId = configId,
            subNetwork = subNetwork,
            id = id
        )

        // Impression event without extra fields. It is built the same two ways as Clicked: the
        // primary constructor requires every value, and the secondary one below defaults the last
        // three.
        @JsonClass(generateAdapter = true)
        class Initial(
            adNetwork: AdNetwork.Name?,
            requestResponseLatency: Time,
            time: Time,
            privacySettings: PrivacySettings,
            connectionType: NetworkConnectionType,
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            subNetwork: String?,
            id: String
        ) : Impression(
            adNetwork = adNetwork,
            requestResponseLatency = requestResponseLatency,
            time = time,
            privacySettings = privacySettings,
            connectionType = connectionType,
            requestId = requestId,
            waterfallId = waterfallId,
            zoneId = zoneId,
            configId = configId,
            subNetwork = subNetwork,
            id = id
        ) {
            // The defaults are evaluated before delegating, so time marks when this object is
            // created, not when the caller observed the event, unless an explicit time is passed.
            constructor(
                requestId: String,
                waterfallId: String,
                zoneId: String,
                configId: String,
                connectionType: NetworkConnectionType,
                adNetwork: AdNetwork.Name?,
                subNetwork: String?,
                requestResponseLatency: Time,
                privacySettings: PrivacySettings = PrivacySettingsFactory.create(),
                time: Time = now(),
                id: String = IdGenerator.generateId()
            ) : this(
                adNetwork,
                requestResponseLatency,
                time,
                privacySettings,
                connectionType,
                requestId,
                waterfallId,
                zoneId,
                configId,
                subNetwork,
                id
            )
        }

        // Reward event with no payload beyond the shared impression fields. It keeps the Clicked
        // constructor layout, so both call styles stay available.
        @JsonClass(generateAdapter = true)
        class Rewarded(
            adNetwork: AdNetwork.Name?,
            requestResponseLatency: Time,
            time: Time,
            privacySettings: PrivacySettings,
            connectionType: NetworkConnectionType,
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            subNetwork: String?,
            id: String
        ) : Impression(
            adNetwork = adNetwork,
            requestResponseLatency = requestResponseLatency,
            time = time,
            privacySettings = privacySettings,
            connectionType = connectionType,
            requestId = requestId,
            waterfallId = waterfallId,
            zoneId = zoneId,
            configId = configId,
            subNetwork = subNetwork,
            id = id
        ) {
            /**
             * PrivacySettingsFactory.create() runs once per report built without explicit
             * settings, so the settings reflect their state at construction time.
             */
            constructor(
                requestId: String,
                waterfallId: String,
                zoneId: String,
                configId: String,
                connectionType: NetworkConnectionType,
                adNetwork: AdNetwork.Name?,
                subNetwork: String?,
                requestResponseLatency: Time,
                privacySettings: PrivacySettings = PrivacySettingsFactory.create(),
                time: Time = now(),
                id: String = IdGenerator.generateId()
            ) : this(
                adNetwork,
                requestResponseLatency,
                time,
                privacySettings,
                connectionType,
                requestId,
                waterfallId,
                zoneId,
                configId,
                subNetwork,
                id
            )
        }

        // Verification event with no extra fields, structured like Clicked.
        @JsonClass(generateAdapter = true)
        class Verified(
            adNetwork: AdNetwork.Name?,
            requestResponseLatency: Time,
            time: Time,
            privacySettings: PrivacySettings,
            connectionType: NetworkConnectionType,
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            subNetwork: String?,
            id: String
        ) : Impression(
            adNetwork = adNetwork,
            requestResponseLatency = requestResponseLatency,
            time = time,
            privacySettings = privacySettings,
            connectionType = connectionType,
            requestId = requestId,
            waterfallId = waterfallId,
            zoneId = zoneId,
            configId = configId,
            subNetwork = subNetwork,
            id = id
        ) {
            /**
             * Delegation is positional, so the arguments must follow the primary order: adNetwork,
             * latency, time, privacy, connection, requestId, waterfallId, zoneId, configId,
             * subNetwork, id. Swapping two String arguments here would still compile but would
             * store the values in the wrong fields.
             */
            constructor(
                requestId: String,
                waterfallId: String,
                zoneId: String,
                configId: String,
                connectionType: NetworkConnectionType,
                adNetwork: AdNetwork.Name?,
                subNetwork: String?,
                requestResponseLatency: Time,
                privacySettings: PrivacySettings = PrivacySettingsFactory.create(),
                time: Time = now(),
                id: String = IdGenerator.generateId()
            ) : this(
                adNetwork,
                requestResponseLatency,
                time,
                privacySettings,
                connectionType,
                requestId,
                waterfallId,
                zoneId,
                configId,
                subNetwork,
                id
            )
        }
    }

    /**
     * Refill outcome with the same response list, "response" key and result as Fill. It extends
     * Report directly, so it has no waterfallId field and is not an Impression.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        // No waterfall id in reFills
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "response")
        val fillResponse: List<AdNetworkFillResponse>,
        val result: AdFillStatus,
        privacySettings: PrivacySettings = PrivacySettingsFactory.create(),
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Report(
        requestId = requestId,
        zoneId = zoneId,
        configId = configId,
        connectionType = connectionType,
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        privacySettings = privacySettings,
        requestResponseLatency = requestResponseLatency,
        time = time,
        id = id
    )

    /**
     * Revenue event tied to a waterfall, carrying the AdRevenue of the shown ad. It extends Report
     * rather than Impression, so code matching on Impression never sees it, even though it has its
     * own waterfallId.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        val revenue: AdRevenue,
        privacySettings: PrivacySettings = PrivacySettingsFactory.create(),
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Report(
        requestId = requestId,
        zoneId = zoneId,
        configId = configId,
        connectionType = connectionType,
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        privacySettings = privacySettings,
        requestResponseLatency = requestResponseLatency,
        time = time,
        id = id
    )
}
