/*
 * Groups a logging Tag labelled "Flutter" under a nested LogTag object.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

object FLutterConstants {

    object LogTag {
        val T_FLUTTER = Tag("Flutter")
    }
}
