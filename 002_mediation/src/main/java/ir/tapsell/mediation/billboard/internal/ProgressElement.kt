/*
 * A billboard element that draws either a circular progress view or a bar, coloured from its
 * constructor values. All instances share one AdStateTracker and ProgressRelay kept in holders,
 * which the first element built creates. A bar subscribes to the tracker's relay for its adId and
 * turns each position into a percentage. onAppear makes the view visible and onShow hides it
 * again, while the other lifecycle hooks do nothing.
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
import ir.tapsell.mediation.core.internal.uiExecutor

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
    private val progressColor: Int,
    private val trackColor: Int,
    val circular: Boolean,
    val horizontal: Boolean,
    val fill: Boolean
) : AdElement(
    type = ElementType.Progress,
    tag = tag,
    adId = adId,
    size = size,
    position = position,
    visibility = visibility,
    appearTime = appearTime,
    disappearTime = disappearTime,
    mandatory = mandatory,
    onClick = onClick,
    animation = emptyList(),
) {

    private val adStateTracker: AdStateTracker

    init {
        // The billboard must be an element registry
        billboard as ElementRegistry
        // These are created only once, so every element of every ad reads from the same tracker
        // and relay.
        if (AdStateTrackerHolder.instance == null) {
            if (ProgressRelayHolder.instance == null) {
                ProgressRelayHolder.instance = AdStateNotifier()
            }
            AdStateTrackerHolder.instance = AdStateTracker(ProgressRelayHolder.instance!!)
        }
        adStateTracker = AdStateTrackerHolder.instance!!
    }

    /**
     * Only the bar is wired to progress updates; the circular view gets just its orientation and
     * colour.
     */
    override fun createView(context: Context): View {
        if (circular) {
            val progressView = ColorProgressView(context)
            progressView.horizontal = horizontal
            progressView.color = progressColor
            return progressView
        }

        val progressBarView = ProgressBarView(context)
        progressBarView.setHorizontal(horizontal)
        progressBarView.setProgressColor(progressColor)
        progressBarView.setTrackColor(trackColor)
        progressBarView.setFill(fill)
        progressBarView.setMin(0.0f)
        progressBarView.setMax(100.0f)
        // getOrPut keeps one relay per adId, so elements of the same ad share a relay. With
        // current 50 and total 200 the bar shows 25, and a total of zero or less shows 0.
        // Relays deliver on the cpu thread; the bar is updated on the UI thread.
        adStateTracker.pendingAds.getOrPut(adId) { PublishRelay() }.justDo { progress: ProgressPosition ->
            uiExecutor {
                progressBarView.setProgress(if (progress.total > 0) (progress.current * 100 / progress.total).toInt() else 0)
            }
        }
        return progressBarView
    }

    override fun applyConstraints(context: Context, set: ConstraintSet) {
    }

    override fun onAppear(parentContext: Context, callback: AppearCallback) {
        (view as? ProgressBarView)?.setVisible(true)
        (view as? ColorProgressView)?.visible = true
        callback.invoke()
    }

    override fun onShow() {
        (view as? ProgressBarView)?.setVisible(false)
        (view as? ColorProgressView)?.visible = false
    }

    override fun onHide() {
    }

    override fun onReset() {
    }

    override fun onDestroy() {
    }

}
