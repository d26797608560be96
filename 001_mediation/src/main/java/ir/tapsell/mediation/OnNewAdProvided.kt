package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdFillInfo

/**
 * A callback for [AdFillInfo] objects.
 * It is responsible for storing the provided ad fill information in the state holder.
 *
 * @param stateHolder The [AdStateHolder] object to store the ad fill information.
 */
internal class OnNewAdProvided(
    private val stateHolder: AdStateHolder,
) : (AdFillInfo) -> Unit {

    /**
     * Stores the provided [AdFillInfo] object in the [stateHolder].
     *
     * @param result The [AdFillInfo] object to be stored.
     */
    override fun invoke(result: AdFillInfo) {
        Tlog.info(
            "Mediator", "New ad was provided",
            "Id" to result.id, "Type" to result.type, "AdNetwork" to result.adNetwork
        )
        // Keyed by the fill's id, so a fill whose id is already present replaces the earlier
        // entry, and AdShowManager looks fills up by the same id.
        stateHolder.fillInfos[result.id] = result
    }
}
