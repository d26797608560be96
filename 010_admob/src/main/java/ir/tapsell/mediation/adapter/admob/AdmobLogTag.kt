/*
 * Holds one shared log Tag labelled Admob for this module.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.core.internal.log.Tag

object AdmobLogTag {
    val tag = Tag("Admob")
}
