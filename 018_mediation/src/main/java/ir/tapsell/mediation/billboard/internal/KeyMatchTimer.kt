/*
 * A string callback that runs the ElementRelativeEndAction only when adId equals key. Any other
 * value is ignored.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.ElementRelativeEndAction

internal class KeyMatchTimer(private val key: String, private val action: ElementRelativeEndAction) : (String) -> Unit {
    override fun invoke(adId: String) {
        if (adId == key) {
            action()
        }
    }
}
