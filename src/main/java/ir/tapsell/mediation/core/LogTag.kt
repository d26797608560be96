/*
 * Holds the log tags that the core's own messages are filed under.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.log.Tag

object LogTag {
    val T_TAPSELL = Tag("Tapsell")
    val T_INIT = Tag("Init")
    val T_UTILS = Tag("Utils")
}
