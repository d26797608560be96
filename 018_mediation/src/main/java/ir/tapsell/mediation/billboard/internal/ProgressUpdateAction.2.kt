/*
 * Reports each progress position, tagged with the element's ad id, to the ad state notifier held
 * by the element's progress notifier.
 */
package ir.tapsell.mediation.billboard.internal

internal class ProgressUpdateAction2(
    private val element: VideoElement
) : (Position2) -> Unit {

    override fun invoke(progressPosition: Position2) {
        element.progressNotifier.apply {
            adStateNotifier.emitAdProgress(
                adId = element.adId,
                position = progressPosition
            )
        }
    }
}
