/*
 * Groups the Yandex pre-roll errors: AdNotFound for an unknown ad id, and NoPlayerSupport for a
 * request made when androidx.media3 support is absent.
 */
package ir.tapsell.mediation.adapter.yandex.adaptation.preroll

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.core.internal.TapsellException

object PreRollException {
    class AdNotFound(id: String) :
        AdNotFoundException(AdNetwork.Name.Yandex, AdType.PRE_ROLL, id)

    object NoPlayerSupport :
        TapsellException("${AdNetwork.Name.Yandex} ${AdType.PRE_ROLL} ad was requested, but there is no support for androidx.media3")
}
