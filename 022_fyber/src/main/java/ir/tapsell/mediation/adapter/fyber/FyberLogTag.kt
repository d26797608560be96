/*
 * Holds a single log Tag labelled Fyber, created once with the object.
 */
package ir.tapsell.mediation.adapter.fyber

import ir.tapsell.mediation.core.internal.log.Tag

object FyberLogTag {
    val tag: Tag = Tag("Fyber")
}
