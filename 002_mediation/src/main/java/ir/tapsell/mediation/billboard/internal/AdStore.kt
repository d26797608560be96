/*
 * Keeps the show info of each native ad, by ad id, from its show until its presenter hands it to
 * Flutter (FlutterNativeAdView removes it there).
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo

internal class AdStore {
    val nativeAdShowInfos = LinkedHashMap<String, BillboardNativeAdShowInfo>()

    companion object {
        /**
         * The first element with the tag, if it is a button (a text element); null otherwise.
         */
        fun findButton(tag: String, elements: List<AdElement>): ButtonElement? =
            elements.find { it.tag == tag } as? ButtonElement
    }
}
