/*
 * Holds the shared log tag named ReactNative for logging.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

object ReactNativeConstants {

    object LogTag {
        val T_REACT_NATIVE = Tag("ReactNative")
    }
}
