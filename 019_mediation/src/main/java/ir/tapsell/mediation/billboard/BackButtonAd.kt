/*
 * Makes an ad element of type DeviceBackButton that draws nothing and turns a callback into a
 * click on the ad. attachClickListener stores a check in the repository's adIdsByMediationId under
 * this element's adId. The check calls performClick only when appearanceState is APPEARED and
 * resolveVisibility returns true. Appearing completes at once, and the layout, lifecycle and reset
 * hooks do nothing.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class BackButtonAd(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    endTime: TriggerTime?,
    isEnabled: Boolean, onClick: OnClick
) : BillboardElement(
    BillboardElement.ElementType.DeviceBackButton,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    endTime,
    isEnabled, onClick
) {

    private val repository = component.billboardRepository()

    override fun createView(context: Context): View? {
        // Returning null means there is no view to lay out, so applyConstraints has nothing to
        // constrain.
        return null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {

    }

    override fun appear(context: Context, onAppeared: AppearCallback) {
        // Signals appearance immediately because there is nothing to show or animate.
        onAppeared()
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroy() {}

    override fun reset() {}

    override fun attachClickListener(context: Context) {

        // These local copies are what the stored lambda captures.
        val repository = repository
        val adId = adId
        // Handles the back press only while the element is shown and visible.
        val todo: () -> Unit = {
            if (appearanceState == BillboardElement.AppearanceState.APPEARED && resolveVisibility(
                    context
                )
            ) {
                performClick(context)
            }
        }
        // The check is stored against this ad's id rather than on a view, since createView gives
        // no view to attach a listener to.
        repository.adIdsByMediationId.addCallback(adId, todo)

    }
}
