/*
 * Defines the log tag named Wortise for this adapter's code.
 */
package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.mediation.core.internal.log.Tag

internal object WortiseConstants {
    val TAG: Tag = Tag("Wortise")
}
