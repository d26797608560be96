package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.CallbackHolder
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Starts showing the registered onboard ad with the given id
 */
class ShowInitHandler(
    private val callbackHolder: CallbackHolder
) : (String) -> Unit {

    /**
     * An unknown id is only logged; no callback or exception follows.
     */
    override fun invoke(adId: String) {

        // Find ad by id
        callbackHolder.onboardAdsHolder.ads[adId]?.apply {
            callbackHolder.initShow(ad)
        } ?: run {

            // Log
            Tlog.error(BillboardLogTag.T_BILLBOARD, BillboardLogTag.T_ONBOARD, "No onboard ad was found on show init.")
        }
    }}
