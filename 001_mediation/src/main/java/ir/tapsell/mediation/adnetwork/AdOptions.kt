/*
 * Per-format ad options: only Native carries data, an autoPlay flag that defaults to false, and
 * the other formats are plain singletons.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

public sealed interface AdOptions {
  @JsonClass(generateAdapter = true)
  public data class Native(
    public val autoPlay: Boolean = false,
  ) : AdOptions

  public object PreRoll : AdOptions

  public object Rewarded : AdOptions

  public object RewardedVideo : AdOptions

  public object Interstitial : AdOptions

  public object Banner : AdOptions

  public object AppOpen : AdOptions

  public object Custom : AdOptions
}
