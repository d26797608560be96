package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.internal.AdPages

/**
 * Turns a callback that takes a list into one that takes a single ad, by passing a one-element
 * list.
 */
internal class AdsLoadedHandler(private val callback: (List<AdPages>) -> Unit) : ((AdPages) -> Unit) {
    override fun invoke(it: AdPages) = callback(listOf(it))
}
