/*
 * Wraps a detachSurface call on one fixed surface as a no-argument function.
 */
package ir.tapsell.mediation.billboard.internal

internal class DetachSurfaceAction(
    private val surface: VideoSurface
) : () -> Unit {

    override fun invoke() {
        detachSurface(surface)
    }
}
