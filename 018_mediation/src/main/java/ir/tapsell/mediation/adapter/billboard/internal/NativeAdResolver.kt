/*
 * Looks up an ad's button element by its tag.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.button.ButtonElement

internal class NativeAdResolver {

    private val resolved = mutableMapOf<Any, Any>()

    companion object {

        fun findButton(
            actionName: String,
            elements: List<Element>
        ): ButtonElement? {
            // Takes the first element whose tag equals actionName; if none matches, or the match
            // is not a ButtonElement, the result is null.
            return elements.find {
                it.tag == actionName
            } as? ButtonElement
        }
    }
}
