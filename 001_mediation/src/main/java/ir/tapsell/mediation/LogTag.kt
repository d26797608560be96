/*
 * Defines the fixed Tag values that label the mediator's log output, one for each area such as
 * requests, showing and reporting.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

internal object LogTag {

    internal val T_MEDIATOR = Tag("Mediator")
    internal val T_ADAPTER = Tag("Adapter")
    internal val T_WATERFALL = Tag("Waterfall")
    internal val T_REQUEST = Tag("Request")
    val T_SHOW = Tag("Show")
    internal val T_REPORT = Tag("Report")
    internal val T_PROXY = Tag("Proxy")

}
