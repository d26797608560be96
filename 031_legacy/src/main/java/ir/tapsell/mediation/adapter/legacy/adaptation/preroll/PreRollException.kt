/*
 * Groups the pre-roll exception types of the legacy adapter. Each extends TapsellException and
 * builds its message from the Legacy network name, the PRE_ROLL ad type and the given mediation
 * request id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage

object PreRollException {
    /**
     * Its message names ErrorStage.SHOW and reports that no AdLoader exists for the id.
     */
    class AdLoaderNotFound(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} AdLoader ${ErrorStage.SHOW} was requested, " +
                "but no AdLoader was found with the provided id: $id."
    )

    /**
     * Its message states that PlayerView.player must be an ExoPlayer.
     */
    class ExoPlayerCastError(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} " +
                "ad ${ErrorStage.SHOW} was request, but androidx.media3.ui.PlayerView.player" +
                " should be instance of androidx.media3.exoplayer.ExoPlayer. provided " +
                "id: $id"
    )

    class PlayerViewCastError(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} " +
                "ad was request, but playerView should be instance of " +
                "androidx.media3.ui.PlayerView. provided " +
                "id: $id"
    )

    /**
     * Unlike ExoPlayerCastError, it reports a null player rather than one of the wrong type.
     */
    class UndefinedPlayerRequestError(id: String) : TapsellException(
        "${AdNetwork.Name.Legacy} ${AdType.PRE_ROLL} " +
                "ad was request, but androidx.media3.ui.PlayerView.player is null." +
                " provided " +
                "id: $id"
    )
}
