/*
 * Models the two kinds of element click, an internal action or an external URL. Each kind fixes
 * its ActionSource, which the click handler logs.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.ActionSource

internal sealed class OnClick(val source: ActionSource) {

    @JsonClass(generateAdapter = true)
    internal data class Internal(val action: ElementAction) : OnClick(ActionSource.INTERNAL)

    @JsonClass(generateAdapter = true)
    internal data class External(val url: String) : OnClick(ActionSource.EXTERNAL)
}
