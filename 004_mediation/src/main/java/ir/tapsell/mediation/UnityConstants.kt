/*
 * Holds the log tag that labels Unity-related log entries.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

internal object UnityConstants {
    object LogTag {
        val T_UNITY = Tag("Unity")
    }
}
