/*
 * Signals that an ad network has no ad for the given id at a stage, SHOW by default. The message
 * combines the network, ad type, stage and id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

open class AdNotFoundException(
    adNetwork: AdNetwork.Name,
    type: AdType,
    adId: String,
    stage: ErrorStage = ErrorStage.SHOW,
) : TapsellException(
    message = "$adNetwork $type ad $stage was requested, " +
            "but no ad was found with the provided id: $adId."
)
