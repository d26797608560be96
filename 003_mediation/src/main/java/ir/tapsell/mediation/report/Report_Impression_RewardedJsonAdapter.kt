/*
 * Converts Report.Impression.Rewarded reports to and from JSON objects with Moshi. fromJson reads
 * keys in any order and matches each one against the options table by its index. It hands each
 * value to a per-type adapter and rejects explicit nulls, except for adNetwork and subNetwork. It
 * then builds the object in one of two ways: directly, or through the Kotlin synthetic defaults
 * constructor, depending on whether privacySettings was present. Afterwards it copies time and id
 * onto the result, and toJson writes all eleven keys in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.internal.NetworkConnectionType as NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Report_Impression_RewardedJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<Report.Impression.Rewarded>() {
	/**
	 * The index of each name here is the branch number in the when of fromJson, so any reordering,
	 * insertion or removal must be mirrored there; the key "connection" feeds the connectionType
	 * property.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"requestId",
		"waterfallId",
		"zoneId",
		"configId",
		"connection",
		"adNetwork",
		"subNetwork",
		"requestResponseLatency",
		"privacySettings",
		"time",
		"id"
	)

	/**
	 * Shared by requestId, waterfallId, zoneId, configId and id, each of which rejects a JSON null
	 * with unexpectedNull.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"requestId")

	private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
		moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

	private val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name> =
		moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

	/**
	 * A separate String adapter used only for subNetwork, whose null is stored rather than
	 * rejected.
	 */
	private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"subNetwork")

	/**
	 * Used for both requestResponseLatency and time, whatever name was passed at lookup.
	 */
	private val timeAdapter: JsonAdapter<Time> =
		moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

	private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
		moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

	@Volatile
	private var constructorRef: Constructor<Report.Impression.Rewarded>? = null

	override fun toString(): String = buildString(48) {
		append("GeneratedJsonAdapter(").append("Report.Impression.Rewarded").append(')')
	}

	override fun fromJson(reader: JsonReader): Report.Impression.Rewarded {
		var requestId: String? = null
		var waterfallId: String? = null
		var zoneId: String? = null
		var configId: String? = null
		var connectionType: NetworkType2? = null
		var adNetwork: AdNetwork.Name? = null
		var subNetwork: String? = null
		var requestResponseLatency: Time? = null
		var privacySettings: PrivacySettings? = null
		var time: Time? = null
		var id: String? = null
		// This is the bit mask for the synthetic constructor, where a set bit means that parameter
		// takes its default. Starting at -1 sets every bit, and only bit 8 (privacySettings,
		// 0x100) is ever cleared.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> requestId =
					stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("requestId", "requestId", reader)
				1 -> waterfallId =
					stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
				2 -> zoneId =
					stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
				3 -> configId =
					stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("configId", "configId", reader)
				4 -> connectionType =
					connectionTypeAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("connectionType", "connection", reader)
				// adNetwork and subNetwork accept null as-is, and they stay null when absent.
				5 -> adNetwork = adNetworkNameAdapter.fromJson(reader)
				6 -> subNetwork = subNetworkAdapter.fromJson(reader)
				7 -> requestResponseLatency =
					timeAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("requestResponseLatency",
							"requestResponseLatency", reader)
				8 -> {
					privacySettings =
						privacySettingsAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("privacySettings", "privacySettings",
								reader)
					// Clearing bit 8 gives -1 and 0x100.inv() = -257, which marks privacySettings
					// as supplied so its default is skipped.
					mask0 = mask0 and 0x100.inv()
				}
				9 -> time =
					timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
						reader)
				10 -> id =
					stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
						reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		val localConstructor: Constructor<Report.Impression.Rewarded>? =
			constructorRef
		// A mask of -257 means privacySettings was read, so privacySettings!! cannot fail and the
		// plain constructor can be used, leaving time and id to their defaults. Any other value
		// means privacySettings was absent.
		val result: Report.Impression.Rewarded = if (mask0 == -257) {
			// All parameters with defaults are set, invoke the constructor directly
			@Suppress("UNCHECKED_CAST")
			Report.Impression.Rewarded(
				requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
				waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
				zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
				configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
				connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
				adNetwork = adNetwork,
				subNetwork = subNetwork,
				requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
				privacySettings = privacySettings!!,
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val constructor: Constructor<Report.Impression.Rewarded
			> = localConstructor ?: Report.Impression.Rewarded::class.java.getDeclaredConstructor(
				String::class.java, String::class.java, String::class.java, String::class.java,
				NetworkType2::class.java, AdNetwork.Name::class.java, String::class.java,
				Time::class.java, PrivacySettings::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also {
				constructorRef = it
			}
			// Here privacySettings is null and bit 8 is still set, so the constructor applies its
			// default. The two nulls for time and id are ignored because bits 9 and 10 are also
			// set, and a missing required field throws missingProperty before construction.
			constructor.newInstance(
				requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
				waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
				zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
				configId ?: throw Util.missingProperty("configId", "configId", reader),
				connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
				adNetwork,
				subNetwork,
				requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
				privacySettings, null, null,
				mask0,
				/* DefaultConstructorMarker */ null
			)
		}
		// time and id are left to their constructor defaults. When they are absent from the JSON, the
		// values set during construction are kept. An explicit null has already thrown above.
		result.time = time ?: result.time
		result.id = id ?: result.id
		return result
	}

	/**
	 * A null report throws instead of being written as JSON null, so nullable values need the
	 * nullSafe wrapper. Keys are written in the same order as the options table.
	 */
	override fun toJson(writer: JsonWriter, value: Report.Impression.Rewarded?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("requestId")
		stringAdapter.toJson(writer, value.requestId)
		writer.name("waterfallId")
		stringAdapter.toJson(writer, value.waterfallId)
		writer.name("zoneId")
		stringAdapter.toJson(writer, value.zoneId)
		writer.name("configId")
		stringAdapter.toJson(writer, value.configId)
		writer.name("connection")
		connectionTypeAdapter.toJson(writer, value.connectionType)
		writer.name("adNetwork")
		adNetworkNameAdapter.toJson(writer, value.adNetwork)
		writer.name("subNetwork")
		subNetworkAdapter.toJson(writer, value.subNetwork)
		writer.name("requestResponseLatency")
		timeAdapter.toJson(writer, value.requestResponseLatency)
		writer.name("privacySettings")
		privacySettingsAdapter.toJson(writer, value.privacySettings)
		// time and id are written from the constructed object, so a report decoded without them is
		// written back with their default values spelled out.
		writer.name("time")
		timeAdapter.toJson(writer, value.time)
		writer.name("id")
		stringAdapter.toJson(writer, value.id)
		writer.endObject()
	}
}
