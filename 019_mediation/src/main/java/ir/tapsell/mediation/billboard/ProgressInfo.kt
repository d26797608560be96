/*
 * Pairs a playback position with the ad it belongs to.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

internal data class ProgressInfo(val adId: String, val position: Player.Position)
