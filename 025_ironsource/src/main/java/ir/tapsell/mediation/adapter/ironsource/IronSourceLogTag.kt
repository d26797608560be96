/*
 * Holds the one Tag named IronSource for this adapter's logging.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.core.internal.log.Tag

object IronSourceLogTag {
    val tag: Tag = Tag("IronSource")
}
