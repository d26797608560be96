/*
 * Adapts an ElementRelativeStartAction into a string listener that runs it only when the
 * received string equals the given name.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.ElementRelativeStartAction

internal class NamedTimingFilter(private val name: String, private val callback: ElementRelativeStartAction) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (p1 == name) {
            callback()
        }
    }
}
