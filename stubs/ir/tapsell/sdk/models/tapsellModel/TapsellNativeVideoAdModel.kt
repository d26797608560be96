/*
 * Stand-in for the vendor's older ad SDK's native video ad model (not served): the suggested ad
 * that a loader renders.
 */
package ir.tapsell.sdk.models.tapsellModel

import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion

class TapsellNativeVideoAdModel {
    internal var suggestion: NativeVideoAdSuggestion? = null

    fun setAdSuggestion(suggestion: NativeVideoAdSuggestion) {
        this.suggestion = suggestion
    }
}
