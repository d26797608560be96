/*
 * Shows a progress bar as a billboard element. createView builds a ProgressView when compact is
 * set. Otherwise it builds a ProgressView2 with a range of 0 to 100 and subscribes it to this ad's
 * relay in the injected progressNotifier, so each published Position2 moves the bar through
 * ProgressUpdateAction. onAppear and hide switch visibility on whichever of the two view types was
 * built, and the remaining lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import javax.inject.Inject

class ProgressElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    private val color: Int,
    private val trackColor: Int,
    private val compact: Boolean,
    private val horizontal: Boolean,
    private val fill: Boolean,
) : BillboardElement(
    ElementType.Progress,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    mandatory,
    onClick
) {

    @Inject
    lateinit var progressNotifier: ProgressNotifier

    /**
     * Must run before createView, which reads progressNotifier on the non-compact path.
     */
    init {
        billboardComponent.inject(this)
    }

    override fun createView(context: Context): View {
        // Compact views get only orientation and color, so trackColor and fill apply only to
        // ProgressView2.
        return if (compact) {
            ProgressView(context).apply {
                horizontal = this@ProgressElement.horizontal
                color = this@ProgressElement.color
            }
        } else {
            ProgressView2(context).apply {
                horizontal = this@ProgressElement.horizontal
                progressColor = this@ProgressElement.color
                trackColor = this@ProgressElement.trackColor
                fill = this@ProgressElement.fill
                min = 0F
                max = 100F
                val action = ProgressUpdateAction(this)
                // getOrPut creates a relay for adId only when none exists, and later views for the
                // same ad reuse it.
                progressNotifier.relays.getOrPut(adId) { PublishRelay() }.justDo { action(it) }
            }
        }
    }

    /**
     * Adds no constraints for this element.
     */
    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

    override fun onAppear(context: Context, onAppeared: AppearedAction) {
        (view as? ProgressView2)?.visible = true
        (view as? ProgressView)?.setVisible(true)
        // Visibility is set before onAppeared is invoked.
        onAppeared.invoke()
    }

    override fun hide() {
        (view as? ProgressView2)?.visible = false
        (view as? ProgressView)?.setVisible(false)
    }

    override fun show() {
    }

    override fun update() {
    }

    override fun reset() {
    }
}
