/*
 * Stand-in for the vendor's older ad SDK's suggestion of a native video ad (not served): the ad
 * that a request filled, by its zone and its id.
 */
package ir.tapsell.sdk.models.suggestions

class NativeVideoAdSuggestion internal constructor(internal val zoneId: String, internal val adId: String)
