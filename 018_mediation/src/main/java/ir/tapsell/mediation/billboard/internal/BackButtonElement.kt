package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * This element has no view: createView returns null and the layout and visibility hooks do
 * nothing.
 */
internal class BackButtonElement(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    exponent: Boolean,
    onClick: OnClick
) : BillboardElement(
    ElementType.DeviceBackButton,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    exponent,
    onClick
) {

    /**
     * The cast runs at construction and throws if billboardComponent is not a ComponentProvider.
     */
    private val adStateTracker = (billboardComponent as ComponentProvider).provideRenderer()

    override fun createView(context: Context): View? {
        return null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun appear(context: Context, onAppeared: AppearedAction) {
        // Reports APPEARED at once, with no animation to wait for.
        onAppeared()
    }

    override fun hide() {
    }

    override fun show() {
    }

    override fun update() {
    }

    override fun release() {
    }

    /**
     * onVisible runs only if, at run time, the element has appeared and its visibility resolves
     * true.
     */
    override fun attachClickListener(context: Context) {
        // The check runs later, so the state is read again when it does
        ElementScheduler.schedule(adStateTracker.adIds, adId) {
            if (appearanceState == VisibilityChange.APPEARED && resolveVisibility(context)) {
                onVisible(context)
            }
        }
    }

}
