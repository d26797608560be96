/*
 * Maps a free-form source string to a display name by a case-insensitive substring match against a
 * fixed list of indicators. When none match, it returns the input unchanged.
 */
package ir.tapsell.mediation.adnetwork.adapter

class MediationInfoAdapter {
    private companion object {
        const val FYBER_INDICATOR = "fyber"
        const val ADMOB_INDICATOR = "admob"
        const val UNITY_ADS_INDICATOR = "unity"
        const val CHARTBOOST_INDICATOR = "chartboost"
        const val APPLOVIN_INDICATOR = "applovin"
        const val FACEBOOK_INDICATOR = "facebook"
        const val IRON_SOURCE_INDICATOR = "iron"
        const val LIFTOFF_INDICATOR = "liftoff"
    }

    fun resolveAdNetworkName(source: String): String {
        var resolvedName = source

        // Branches are tried top to bottom and the first match wins, so order matters. A source
        // containing both the UNITY_ADS_INDICATOR and ADMOB_INDICATOR substrings resolves by the
        // earlier branch. Any source containing "iron" anywhere, such as "Environment", takes the
        // IRON_SOURCE_INDICATOR branch.
        when {
            source.contains(FYBER_INDICATOR, ignoreCase = true) -> {
                resolvedName = "Fyber"
            }
            source.contains(UNITY_ADS_INDICATOR, ignoreCase = true) -> {
                resolvedName = "UnityAds"
            }
            source.contains(ADMOB_INDICATOR, ignoreCase = true) -> {
                resolvedName = "Admob"
            }
            source.contains(CHARTBOOST_INDICATOR, ignoreCase = true) -> {
                resolvedName = "Chartboost"
            }
            source.contains(APPLOVIN_INDICATOR, ignoreCase = true) -> {
                resolvedName = "Applovin"
            }
            source.contains(FACEBOOK_INDICATOR, ignoreCase = true) -> {
                resolvedName = "Facebook"
            }
            source.contains(IRON_SOURCE_INDICATOR, ignoreCase = true) -> {
                resolvedName = "IronSource"
            }
            source.contains(LIFTOFF_INDICATOR, ignoreCase = true) -> {
                resolvedName = "Liftoff"
            }
        }

        return resolvedName
    }
}
