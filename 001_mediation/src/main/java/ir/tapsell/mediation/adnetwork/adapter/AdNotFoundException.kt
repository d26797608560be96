/*
 * Exception for a show, or another ErrorStage, that names an ad id unknown to the network; the
 * message joins network, type, stage and id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException

open class AdNotFoundException(
    adNetwork: AdNetwork.Name,
    type: AdType,
    adId: String,
    stage: ErrorStage = ErrorStage.SHOW
): TapsellException("$adNetwork $type ad $stage was requested, but no ad was found with the provided id: $adId.")
