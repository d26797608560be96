/*
 * Maps icon names to this module's drawable resource ids, so a string from ad data can be resolved
 * to an icon.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.R

internal object DrawableResourceMap : () -> Map<String, Int> {
    /**
     * Builds a new map on every call; looking up a name that is not listed returns null.
     */
    override fun invoke(): Map<String, Int> = mapOf(
        "ic_dismiss" to R.drawable._tpsl_ic_dismiss,
        "ic_speaker_on" to R.drawable._tpsl_ic_speaker_on,
        "ic_speaker_off" to R.drawable._tpsl_ic_speaker_off,
        "ic_star" to R.drawable._tpsl_ic_star,
        "ic_chevron_left" to R.drawable._tpsl_ic_chevron_left,
        "ic_circle" to R.drawable._tpsl_ic_circle,
        "ic_drag" to R.drawable._tpsl_ic_drag,
    )
}
