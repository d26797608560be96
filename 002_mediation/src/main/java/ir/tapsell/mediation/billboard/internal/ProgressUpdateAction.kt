/*
 * Callback that publishes each playback position, tagged with the element's ad id, on the shared
 * progress relay for subscribers to follow.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ProgressUpdateAction(private val element: VideoElement) : (ProgressPosition) -> Unit {
    override fun invoke(currentPosition: ProgressPosition) {
        val progressRelay = element.events
        val adId = element.adId
        Tlog.trace(
            BillboardLogTags.billboardTag, LogTag.T_SHOW,
            "Triggering ad progress update"
        )
        progressRelay.progressSubject.accept(ProgressInfo(adId, currentPosition))
    }
}
