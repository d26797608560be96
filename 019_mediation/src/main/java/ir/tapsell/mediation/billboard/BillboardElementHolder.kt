/*
 * Keeps one shared, mutable AdElementNotifier in a companion field that starts as null.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.element.AdElementNotifier

internal class BillboardElementHolder : Provider<AdElementNotifier> {
    companion object {
        var instance: AdElementNotifier? = null
    }
}
