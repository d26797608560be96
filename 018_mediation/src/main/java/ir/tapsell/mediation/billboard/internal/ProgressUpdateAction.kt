/*
 * Writes a Position2 to a ProgressView2 as a whole percentage.
 */
package ir.tapsell.mediation.billboard.internal

class ProgressUpdateAction(private val progressView: ProgressView2) : (Position2) -> Unit {

    override fun invoke(progress: Position2) {
        // A duration of zero or less gives 0, and position 30 of 120 gives 25.
        val value = if (progress.duration > 0) {
            ((progress.position * 100) / progress.duration).toInt()
        } else {
            0
        }
        progressView.progress = value.toFloat()
    }
}
