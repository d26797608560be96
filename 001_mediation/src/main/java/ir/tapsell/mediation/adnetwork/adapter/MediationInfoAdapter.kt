/*
 * Maps a free-text mediation source to a fixed display name by case-insensitive substring search,
 * and returns the input unchanged when no indicator matches.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.di.javax.inject.Inject

class MediationInfoAdapter @Inject constructor() {

  companion object {
    private const val FYBER_INDICATOR = "fyber"
    private const val ADMOB_INDICATOR = "admob"
    private const val UNITY_ADS_INDICATOR = "unity"
    private const val CHARTBOOST_INDICATOR = "chartboost"
    private const val APPLOVIN_INDICATOR = "applovin"
    private const val FACEBOOK_INDICATOR = "facebook"
    private const val IRON_SOURCE_INDICATOR = "iron"
    private const val LIFTOFF_INDICATOR = "liftoff"
    private const val YANDEX_INDICATOR = "yandex"
  }

  /**
   * Example: "custom_network" matches no indicator and is returned as is.
   */
  fun resolveAdNetworkName(source: String): String {
    // Checks run top to bottom and the first match wins, so a source holding two indicators gets
    // the earlier name; matching ignores case and position, so the indicator may sit anywhere
    // inside the source.
    return when {
      source.contains(FYBER_INDICATOR, true) ->
        "Fyber"

      source.contains(UNITY_ADS_INDICATOR, true) ->
        "UnityAds"

      source.contains(ADMOB_INDICATOR, true) ->
        "Admob"

      source.contains(CHARTBOOST_INDICATOR, true) ->
        "Chartboost"

      source.contains(APPLOVIN_INDICATOR, true) ->
        "Applovin"

      source.contains(FACEBOOK_INDICATOR, true) ->
        "Facebook"

      source.contains(IRON_SOURCE_INDICATOR, true) ->
        "IronSource"

      source.contains(LIFTOFF_INDICATOR, true) ->
        "Liftoff"

      source.contains(YANDEX_INDICATOR, true) ->
        "Yandex"

      else ->
        source
    }
  }
}
