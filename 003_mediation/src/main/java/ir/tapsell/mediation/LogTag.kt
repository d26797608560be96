/*
 * Named log tags for the mediation subsystems, each wrapping a short label; all are internal
 * except the show tag, which is public.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

object LogTag {
    // Mediator
    internal val T_MEDIATOR: Tag = Tag("Mediator")

    // Adapters
    internal val T_ADAPTER: Tag = Tag("Adapter")

    // Water fall
    internal val T_WATERFALL: Tag = Tag("Waterfall")

    // Report Manager
    internal val T_REPORT: Tag = Tag("Report")

    // Request Manager
    internal val T_REQUEST: Tag = Tag("Request")

    // Show Manager
    val T_SHOW: Tag = Tag("Show")

    // Proxy
    internal val T_PROXY: Tag = Tag("Proxy")
}
