/*
 * Pairs one ad type with an insertion-ordered map of string ids to strings.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.mediation.ad.AdType

internal class AdTypeStore(val type: AdType) {
    val banners = LinkedHashMap<String, String>()
}
