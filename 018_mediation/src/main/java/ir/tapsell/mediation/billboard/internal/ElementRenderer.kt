/*
 * Builds a billboard's element views inside a ConstraintLayout, lays them out, and schedules when
 * each element appears and disappears. renderElements clears the layout, creates and adds a view
 * for each element with its tagHash as the view id, then calls applyConstraints and then
 * scheduleElements, in that order. applyConstraints builds one ConstraintSet from the layout. It
 * sets size, visibility and the four edge connections of each element for the current orientation,
 * then applies the set once at the end. scheduleElements gives appear actions, and optional
 * disappear actions, to the TriggerScheduler, keyed by ad id and element tag.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionRatio
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ElementRenderer(
    val context: Context,
    val triggerResolver: TriggerScheduler,
) {

    /**
     * Replaces whatever the layout held with views for the given elements. A null layout makes the
     * whole call a no-op, so nothing is scheduled either.
     */
    fun renderElements(
        relativeLayout: ConstraintLayout?,
        elements: List<BillboardElement>
    ) {
        relativeLayout ?: return
        relativeLayout.removeAllViews()
        elements.forEach { element ->
            val view = element.createView(context)
            // The tagHash becomes the view id because ConstraintSet addresses views by id, and
            // applyConstraints uses tagHash as that id.
            view?.id = element.tagHash
            // Stored on the element even when it is null, so later steps such as the disappear
            // action find no view for elements that produced none.
            element.view = view
            element.attachClickListener(context)

            if (view != null) {
                // Starts with 0x0 params. The real sizing comes from the ConstraintSet that is
                // applied afterwards.
                relativeLayout.addView(
                    view,
                    ConstraintLayout.LayoutParams(0, 0)
                )
            }
        }
        // Constraints must follow the addView calls, because cloning the layout picks up only
        // views that are already attached.
        applyConstraints(relativeLayout, elements)
        scheduleElements(elements)
    }


    /**
     * Each element's old constraints are cleared first, so this can run again on a layout that is
     * already laid out. The result then depends only on the element data and the current
     * orientation.
     */
    fun applyConstraints(layout: ConstraintLayout, elements: List<BillboardElement>) {
        ConstraintSet().also {
            // Cloning copies the children's current constraints, so views that are not in the list
            // keep theirs.
            it.clone(layout)
            elements.forEach { element ->
                it.clear(element.tagHash)

                // Local helper that converts exact sizes and margins to pixels through
                // SizeConverter for this context.
                fun Int.toPixel() = SizeConverter.toPixels(this, context)

                // Size rules need a view. Elements without one still get the visibility and
                // position steps below.
                element.view?.let { view ->
                    fun applySize(sizeAttributes: Size.OrientationSize) {

                        sizeAttributes.let { sizeValue ->
                            if(sizeValue.width == null && sizeValue.height == null){
                                // When neither width nor height is set, both axes match
                                // constraints, so the element fills the space between its anchors.
                                it.constrainWidth(view.id,ConstraintSet.MATCH_CONSTRAINT)
                                it.constrainHeight(view.id,ConstraintSet.MATCH_CONSTRAINT)
                            }

                            // Height is chosen by kind: match constraints, exact pixels, a
                            // fraction of the parent, or wrap content.
                            sizeValue.height?.let { height ->
                                when (height) {
                                    MatchConstraint -> {
                                        it.constrainHeight(
                                            view.id,
                                            ConstraintSet.MATCH_CONSTRAINT
                                        )
                                    }
                                    is DimensionSize.Exact -> it.constrainHeight(
                                        view.id,
                                        height.value.toPixel()
                                    )

                                    is DimensionSize.Percentage -> {
                                        // Only fractions strictly between 0 and 1 are accepted.
                                        // For example, 0.5 gives half the parent height, while 0,
                                        // 1.0 or 1.5 are logged and fall back to match
                                        // constraints.
                                        if (!(height.value < 1.0f && height.value > 0.0f)) {
                                            Tlog.error(
                                                ElementLogTags.logTag,
                                                ElementLogTags.drawTag,
                                                "Invalid value was provided for element size.",
                                                "Value" to height.value,
                                            )
                                            it.constrainHeight(
                                                view.id,
                                                ConstraintSet.MATCH_CONSTRAINT
                                            )
                                        } else {
                                            it.constrainPercentHeight(view.id, height.value)
                                        }
                                    }
                                    WrapContent -> it.constrainHeight(view.id, ConstraintSet.WRAP_CONTENT)
                                }
                            }

                            // Width follows the same rules as height, including the check that a
                            // percentage lies strictly between 0 and 1.
                            sizeValue.width?.let { width ->
                                when (width) {
                                    MatchConstraint -> {
                                        it.constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)
                                    }
                                    is DimensionSize.Exact -> it.constrainWidth(
                                        view.id,
                                        width.value.toPixel()
                                    )
                                    is DimensionSize.Percentage -> {
                                        if (!(width.value < 1.0f && width.value > 0.0f)) {
                                            Tlog.error(
                                                ElementLogTags.logTag,
                                                ElementLogTags.drawTag,
                                                "Invalid value was provided for element size.",
                                                "Value" to width.value,
                                            )
                                            it.constrainWidth(
                                                view.id,
                                                ConstraintSet.MATCH_CONSTRAINT
                                            )
                                        } else {
                                            it.constrainPercentWidth(view.id, width.value)
                                        }
                                    }
                                    WrapContent -> it.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
                                }
                            }

                            // The ratio string is applied only when it matches
                            // DimensionRatio.regex. A string that does not match is logged, and
                            // the element keeps its other size constraints.
                            sizeValue.dimensionRatio?.let { dimensionRatio ->
                                if (DimensionRatio.regex.matches(dimensionRatio)) {
                                    it.setDimensionRatio(view.id, dimensionRatio)
                                } else {
                                    Tlog.error(
                                        ElementLogTags.logTag,
                                        ElementLogTags.drawTag,
                                        "Invalid dimension ratio was provided for element size.",
                                        "Value" to sizeValue.dimensionRatio,
                                    )
                                }
                            }

                            // Padding is set on the view directly, not through the ConstraintSet,
                            // and its values are passed as they are, without pixel conversion.
                            sizeValue.padding?.let { elementPadding ->
                                view.setPadding(
                                    elementPadding.left,
                                    elementPadding.top,
                                    elementPadding.right,
                                    elementPadding.bottom
                                )
                            }
                        }
                    }

                    val size = element.elementSize
                    // Only the orientation current at call time is used. Any orientation other
                    // than landscape, including undefined, takes the portrait sizes.
                    applySize(
                        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                            size.landscape
                        else
                            size.portrait
                    )
                }
                // Lets the element add its own constraints to the shared set. The edge connections
                // below come later, so they replace any connections this sets on the same sides.
                element.constrain(context,it)
                // The element is visible only when it has already appeared and resolveVisibility
                // agrees. Otherwise it is INVISIBLE, which keeps its space so neighbours anchored
                // to it stay in place.
                if (element.appearanceState == VisibilityChange.APPEARED && element.resolveVisibility(
                        context
                    )
                ) {
                    it.setVisibility(
                        element.tagHash,
                        View.VISIBLE
                    )
                } else {
                    it.setVisibility(
                        element.tagHash,
                        View.INVISIBLE
                    )
                }

                with(element.tagHash) {
                    val elementPosition = element.position
                    val position =
                        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                            elementPosition.landscape
                        else
                            elementPosition.portrait

                    val leftSide = position.left
                    val rightSide = position.right

                    // With no horizontal anchor, the element is pinned to both parent edges, which
                    // centres it horizontally.
                    if (leftSide == null && rightSide == null) {
                        it.connect(
                            this,
                            ConstraintSet.LEFT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.LEFT,
                        )
                        it.connect(
                            this,
                            ConstraintSet.RIGHT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.RIGHT,
                        )
                    }

                    if (leftSide != null) {
                        // The target "PAGE" means the parent layout. Any other target name is
                        // turned into an id by SideResolver.
                        val targetTagId =
                            if (leftSide.target == "PAGE")
                                ConstraintSet.PARENT_ID
                            else
                                SideResolver.resolve(leftSide.target)
                        // The margin is converted to pixels, and elementSide.ref picks which side
                        // of the target this left edge attaches to.
                        it.connect(
                            this,
                            ConstraintSet.LEFT,
                            targetTagId,
                            leftSide.elementSide.ref,
                            leftSide.margin.toPixel(),
                        )
                    }

                    if (rightSide != null) {
                        val targetTagId =
                            if (rightSide.target == "PAGE")
                                ConstraintSet.PARENT_ID
                            else
                                SideResolver.resolve(rightSide.target)
                        it.connect(
                            this,
                            ConstraintSet.RIGHT,
                            targetTagId,
                            rightSide.elementSide.ref,
                            rightSide.margin.toPixel(),
                        )
                    }

                    val topSide = position.top
                    val bottomSide = position.bottom

                    // The vertical fallback mirrors the horizontal one: with no top or bottom
                    // anchor, the element is centred vertically in the parent.
                    if (topSide == null && bottomSide == null) {
                        it.connect(
                            this,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP,
                        )
                        it.connect(
                            this,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM,
                        )
                    }

                    if (topSide != null) {
                        val targetTagId =
                            if (topSide.target == "PAGE")
                                ConstraintSet.PARENT_ID
                            else
                                SideResolver.resolve(topSide.target)
                        it.connect(
                            this,
                            ConstraintSet.TOP,
                            targetTagId,
                            topSide.elementSide.ref,
                            topSide.margin.toPixel(),
                        )
                    }

                    if (bottomSide != null) {
                        val targetTagId =
                            if (bottomSide.target == "PAGE")
                                ConstraintSet.PARENT_ID
                            else
                                SideResolver.resolve(bottomSide.target)
                        it.connect(
                            this,
                            ConstraintSet.BOTTOM,
                            targetTagId,
                            bottomSide.elementSide.ref,
                            bottomSide.margin.toPixel(),
                        )
                    }
                }
            }
            // A single apply after the loop updates the layout params of every child together.
            it.applyTo(layout)
        }
    }

    /**
     * Each element gets an appear action and, when disappearTime is set, a disappear action. Both
     * are registered in the scheduler with the element's tag and its ad id.
     */
    private fun scheduleElements(elements: List<BillboardElement>) {
        elements.forEach { element ->
            Tlog.trace(
                ElementLogTags.logTag,
                ElementLogTags.drawTag,
                "Drawing element.",
                "Type" to element.type,
                "Tag" to element.tag,
            )

            triggerResolver.schedule(
                trigger = element.appearTime,
                adIdentifier = element.adId,
                tag = TriggerTag(element.tag),
            ) {
                element.appear(context)
            }

            element.disappearTime?.let { disappearTriggers ->
                triggerResolver.schedule(
                    trigger = disappearTriggers,
                    adIdentifier = element.adId,
                    tag = TriggerTag(element.tag),
                ) {
                    // The disappear action hides only an active element that is currently shown.
                    // An active element that is already hidden is left alone, and an inactive one
                    // is only logged.
                    if (element.lifecycleState == PlayerState.ACTIVE) {
                        if (element.appearanceState == VisibilityChange.APPEARED) {
                            element.hide()
                            // The state is updated and the view is made INVISIBLE rather than
                            // GONE, so constraints anchored to it are kept.
                            element.setAppearance(VisibilityChange.DISAPPEARED)
                            element.view?.visibility = View.INVISIBLE
                        }
                    } else element.log("Disappear")
                }
            }
        }
    }
}
