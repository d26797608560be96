/*
 * Defines a billboard element that shows playback progress, either as a circular BillboardView or
 * as a linear ProgressView. The linear view subscribes to position updates for its adId through
 * progressNotifier and turns each one into a percentage from 0 to 100. Appearing makes whichever
 * view exists visible and calls onAppeared at once, and pausing hides it again. The lifecycle and
 * constraint hooks are otherwise empty.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player

internal class ProgressElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    val progressColor: Int,
    val trackColor: Int,
    val isCircular: Boolean,
    val horizontal: Boolean,
    val fill: Boolean
) :
    BillboardElement(BillboardElement.ElementType.Progress, tag, adId, size, position, visibility, appearTime, disappearTime, mandatory, onClick) {

    /**
     * Must be assigned before createView builds a linear view; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressNotifier: AdUpdateRouter

    override fun createView(context: Context): View =
        if (isCircular) BillboardView(context).apply {
            horizontal = this@ProgressElement.horizontal
            color = progressColor
        } else ProgressView(context).apply {
            horizontal = this@ProgressElement.horizontal
            progressColor = this@ProgressElement.progressColor
            trackColor = this@ProgressElement.trackColor
            fill = this@ProgressElement.fill
            min = 0f
            max = 100f
            // Maps position to a whole percentage: 15000 of 60000 gives 15000*100/60000 = 25. A
            // duration of zero or less yields 0 and avoids dividing by zero.
            val updateProgress = { position: Player.Position ->
                val p = if (position.duration > 0) {
                    (position.position * 100 / position.duration).toInt()
                } else 0
                this.progress = p
            }
            progressNotifier.getRelay(adId).justDo(action = updateProgress)
        }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun appear(context: Context, onAppeared: () -> Unit) {
        (view as? ProgressView)?.visible = true
        (view as? BillboardView)?.visible = true
        onAppeared()
    }

    override fun onResume() {
    }

    override fun onCreate() {
    }

    /**
     * Only appear sets the view visible again, since onResume does nothing.
     */
    override fun onPause() {
        (view as? ProgressView)?.visible = false
        (view as? BillboardView)?.visible = false
    }

    override fun onDestroy() {

    }

    init {
        component.register(this)
    }
}
