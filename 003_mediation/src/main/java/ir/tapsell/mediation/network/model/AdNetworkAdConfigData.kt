/*
 * Holds one ad network's zone configuration, read from JSON with Moshi. The sealed base keeps the
 * fields every ad format shares: network name, zone id, gap time and timeout. Each format subclass
 * declares its own options property, which falls back to a format-specific AdOptions value when
 * the JSON has no "options" key. A generated adapter per subclass passes those shared fields up to
 * the base constructor.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time

internal sealed class AdNetworkAdConfigData(
  @Json(name = "adNetwork") val adNetwork: String,
  @Json(name = "zoneId") val zoneId: String,
  @Json(name = "gapTime") val gapTime: Time,
  @Json(name = "timeout") val timeout: Time,
) {
  /**
   * This is abstract so each subclass can override it with its own constructor default, while all
   * of them read the same "options" key.
   */
  @Json(name = "options")
  abstract val options: AdOptions

  /**
   * generateAdapter makes Moshi codegen emit a separate JsonAdapter for each subclass, such as the
   * Banner adapter.
   */
  @JsonClass(generateAdapter = true)
  class Interstitial(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Interstitial
  ) : AdNetworkAdConfigData(adNetwork, zoneId, gapTime, timeout)

  @JsonClass(generateAdapter = true)
  class RewardedVideo(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.RewardedVideo
  ) : AdNetworkAdConfigData(adNetwork, zoneId, gapTime, timeout)

  @JsonClass(generateAdapter = true)
  class Banner(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Banner
  ) : AdNetworkAdConfigData(adNetwork, zoneId, gapTime, timeout)

  @JsonClass(generateAdapter = true)
  class Native(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Native
  ) : AdNetworkAdConfigData(adNetwork, zoneId, gapTime, timeout)

  /**
   * PreRoll falls back to AdOptions.Native, the same default as Native.
   */
  @JsonClass(generateAdapter = true)
  class PreRoll(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Native
  ) : AdNetworkAdConfigData(adNetwork, zoneId, gapTime, timeout)
}
