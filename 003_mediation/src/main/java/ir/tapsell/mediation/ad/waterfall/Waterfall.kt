/*
 * Describes one waterfall, with its id, zone id, ad type and ordered list of ad network configs,
 * compared and hashed by value over all four fields.
 */
package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

@JsonClass(generateAdapter = true)
class Waterfall(
        @JvmField val waterfall: MutableList<AdNetworkAdConfig>,
        @JvmField val type: AdType,
        @JvmField val id: String,
        @JvmField val zoneId: String) {

    override fun toString(): String =
            "Waterfall(id=$id, zoneId=$zoneId, type=$type, waterfall=$waterfall)"

    /**
     * The hash includes the mutable list's contents, so editing the list changes the hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + zoneId.hashCode()
        result = result * 31 + type.hashCode()
        return result * 31 + waterfall.hashCode()
    }

    /**
     * The lists are compared element by element, so order matters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Waterfall) return false
        if (id != other.id) return false
        if (zoneId != other.zoneId) return false
        if (type != other.type) return false
        return waterfall == other.waterfall
    }
}
