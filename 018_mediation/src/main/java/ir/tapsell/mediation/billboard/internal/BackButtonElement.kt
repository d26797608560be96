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
    mandatory: Boolean,
    onClick: OnClick
) : AdElement(
    ElementType.DeviceBackButton,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    mandatory,
    onClick,
    emptyList()
) {

    /**
     * The shared back-press listeners, created on first use on this element's AdStateNotifier.
     */
    private val backButtonClickNotifier: BackButtonClickNotifier =
        BackButtonClickNotifierHolder.instance ?: BackButtonClickNotifier(events).also {
            BackButtonClickNotifierHolder.instance = it
        }

    override fun createView(context: Context): View? {
        return null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun onAppear(parentContext: Context, callback: AppearCallback) {
        // Reports APPEARED at once, with no animation to wait for.
        callback()
    }

    override fun onHide() {
    }

    override fun onShow() {
    }

    override fun onReset() {
    }

    override fun onDestroy() {
    }

    /**
     * A back press clicks this element only if, at that time, the element has appeared and its
     * visibility resolves true.
     */
    override fun bindClickListener(context: Context) {
        // The check runs later, so the state is read again when it does
        backButtonClickNotifier.listeners.getOrPut(adId) { mutableListOf() }.add {
            if (appearanceState == VisibilityChange.APPEARED && isVisibleInOrientation(context)) {
                performClick(context)
            }
        }
    }

}
