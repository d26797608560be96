/*
 * Builds a billboard ad's view tree from its elements and drives their timed appearance.
 * attachElements clears the target ConstraintLayout and adds each element's view with its tagId as
 * the view id. applyConstraints then turns each element's orientation-specific size, ratio,
 * padding, visibility and edge anchors into one ConstraintSet, which is applied in a single pass.
 * Last, drawElements schedules appear and disappear actions through the TriggerScheduler. View ids
 * must be set before the constraints step because every ConstraintSet call is keyed by tagId.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MatchConstraintSize
import ir.tapsell.mediation.billboard.ad.draw.size.WrapContentSize
import ir.tapsell.mediation.billboard.ad.draw.size.dimensionRatioRegex
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.normalizedPixel

internal class ElementLayoutManager(
    private val context: Context,
    private val triggerResolver: TriggerScheduler
) {
    fun attachElements(billboardView: ConstraintLayout?, elements: List<AdElement>) {
        // A null layout makes the whole call a no-op, so nothing is created or scheduled.
        billboardView ?: return
        // Existing children are removed so that attaching to the same layout again does not leave
        // old element views beside the new ones.
        billboardView.removeAllViews()

        elements.forEach {
            val view = it.createView(context)
            // If createView returns null, the element is still initialized and later constrained
            // by its tag id, but no view is added for it.
            view?.id = it.tagId
            it.view = view
            it.bindClickListener(context)
            // Width and height are match constraint, so the final size comes from the
            // ConstraintSet built next.
            view?.let { billboardView.addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)) }
        }

        applyConstraints(billboardView, elements)
        drawElements(elements)
    }

    /**
     * Puts the elements' existing views into another layout, for example after a configuration
     * change, and lays them out again for the current orientation. No view is created and nothing
     * is scheduled again.
     */
    fun reattachElements(billboardView: ConstraintLayout, elements: List<AdElement>) {
        billboardView.removeAllViews()
        elements.forEach {
            it.view?.let { view ->
                (view.parent as? ViewGroup)?.removeView(view)
                billboardView.addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT))
            }
        }
        applyConstraints(billboardView, elements)
    }

    private fun applyConstraints(
        layout: ConstraintLayout,
        elements: List<AdElement>
    ) {
        val constraints = ConstraintSet()
        // Cloning copies the layout's current constraints, and clear below wipes each element's
        // entry so that only the rules set here apply to it.
        constraints.clone(layout)
        elements.forEach {
            constraints.clear(it.tagId)

            // Apply Size
            it.view?.let { view ->
                val size = when (context.resources.configuration.orientation) {
                    // Size is chosen by the current orientation; anything other than landscape,
                    // including undefined, uses the portrait size.
                    Configuration.ORIENTATION_LANDSCAPE -> it.size.landscape
                    else -> it.size.portrait
                }

                // With neither dimension given, both become match constraint, so the element
                // stretches between whatever anchors it gets.
                if (size.width == null && size.height == null) {
                    constraints.constrainWidth(view.id, 0)
                    constraints.constrainHeight(view.id, 0)
                }

                size.height?.let { height ->
                    when (height) {
                        MatchConstraintSize -> constraints.constrainHeight(view.id, 0)

                        is DimensionSize.Exact ->
                            constraints.constrainHeight(
                                view.id,
                                normalizedPixel(context, height.amount)
                            )

                        is DimensionSize.Percentage -> {
                            // Only values strictly between 0 and 1 count as a fraction of the
                            // parent: 0.5 gives half the parent height, while 0, 1.0 or 50 are
                            // logged and fall back to match constraint.
                            if (height.amount < 1.0f && height.amount > 0.0f) {
                                constraints.constrainPercentHeight(view.id, height.amount)
                            } else {
                                Tlog.error(
                                    BillboardLogTags.billboardTag, BillboardLogTags.billboardTag,
                                    "Invalid value was provided for element size.",
                                    "Value" to height.amount,
                                )
                                constraints.constrainHeight(view.id, 0)
                            }

                        }

                        WrapContentSize -> constraints.constrainHeight(
                            view.id,
                            ConstraintSet.WRAP_CONTENT
                        )

                    }
                }

                size.width?.let { width ->
                    when (width) {
                        MatchConstraintSize ->
                            constraints.constrainWidth(view.id, 0)

                        is DimensionSize.Exact ->
                            constraints.constrainWidth(
                                view.id, normalizedPixel(context, width.amount)
                            )

                        is DimensionSize.Percentage -> {
                            // Same rule as for height: 0.25 gives a quarter of the parent width,
                            // and out-of-range values fall back to match constraint.
                            if (width.amount < 1.0f && width.amount > 0.0f) {
                                constraints.constrainPercentWidth(view.id, width.amount)
                            } else {
                                Tlog.error(
                                    BillboardLogTags.billboardTag, BillboardLogTags.billboardTag,
                                    "Invalid value was provided for element size.",
                                    "Value" to width.amount,
                                )
                                constraints.constrainWidth(view.id, 0)
                            }
                        }

                        WrapContentSize -> constraints.constrainWidth(
                            view.id,
                            ConstraintSet.WRAP_CONTENT
                        )
                    }
                }

                // The ratio string is used only if it matches dimensionRatioRegex;
                // otherwise it is logged and no ratio is set.
                size.dimensionRatio?.let { ratio ->
                    if (dimensionRatioRegex.matches(ratio)) {
                        constraints.setDimensionRatio(view.id, ratio)
                    } else {
                        Tlog.error(
                            BillboardLogTags.billboardTag, BillboardLogTags.billboardTag,
                            "Invalid dimension ratio was provided for element size.",
                            "Value" to ratio
                        )
                    }

                }

                // Padding goes straight onto the view, not into the ConstraintSet.
                size.padding?.let { padding ->
                    view.setPadding(
                        padding.left,
                        padding.top,
                        padding.right,
                        padding.bottom
                    )
                }

            }

            // The element's own constraints run after the generic size rules, so any size it sets
            // on the ConstraintSet replaces the one set above.
            it.applyConstraints(context, constraints)

            // INVISIBLE rather than GONE keeps the element's space in the layout, so elements
            // anchored to it keep their positions.
            if (it.isVisibleInOrientation(context)) {
                constraints.setVisibility(it.tagId, ConstraintSet.VISIBLE)
            } else {
                constraints.setVisibility(it.tagId, ConstraintSet.INVISIBLE)
            }

            val tagId = it.tagId
            val position = it.position
            val element = when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> position.landscape
                else -> position.portrait
            }

            // Apply horizontal and vertical positions
            element.left?.let { left ->
                val anchor = if (left.elementTag == "PAGE") 0 else TagIds.idOf(left.elementTag)
                // An anchor of PAGE maps to id 0, which is ConstraintSet.PARENT_ID, so the edge
                // attaches to the billboard itself; any other anchor names an element by tag. The
                // same mapping holds for the other three edges, and each offset goes through
                // normalizedPixel.
                constraints.connect(
                    tagId,
                    ConstraintSet.LEFT,
                    anchor,
                    left.elementSide.ref,
                    normalizedPixel(context, left.margin)
                )
            }

            element.right?.let { right ->
                val anchor = if (right.elementTag == "PAGE") 0 else TagIds.idOf(right.elementTag)
                constraints.connect(
                    tagId,
                    ConstraintSet.RIGHT,
                    anchor,
                    right.elementSide.ref,
                    normalizedPixel(context, right.margin)
                )
            }

            element.top?.let { top ->
                val anchor = if (top.elementTag == "PAGE") 0 else TagIds.idOf(top.elementTag)
                constraints.connect(
                    tagId,
                    ConstraintSet.TOP,
                    anchor,
                    top.elementSide.ref,
                    normalizedPixel(context, top.margin)
                )
            }

            element.bottom?.let { bottom ->
                val anchor = if (bottom.elementTag == "PAGE") 0 else TagIds.idOf(bottom.elementTag)
                constraints.connect(
                    tagId,
                    ConstraintSet.BOTTOM,
                    anchor,
                    bottom.elementSide.ref,
                    normalizedPixel(context, bottom.margin)
                )
            }
            // Anchor to PARENT only if both horizontal anchors are not defined
            if (element.left == null && element.right == null) {
                // With no horizontal anchor, tying both sides to the parent centres the element
                // horizontally; if only one side is given, the other edge stays free.
                constraints.connect(
                    tagId,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT
                )
                constraints.connect(
                    tagId,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT
                )
            }

            // Anchor to PARENT only if both vertical anchors are not defined
            if (element.top == null && element.bottom == null) {
                // The same holds for the vertical axis: with no top and no bottom, the element is
                // centred vertically.
                constraints.connect(
                    tagId,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraints.connect(
                    tagId,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
            }
        }

        // Every view already has its id from attachElements, so anchors may name elements later in
        // the list; the whole set is applied at once here.
        constraints.applyTo(layout)
    }

    private fun drawElements(elements: List<AdElement>) {
        elements.forEach { element ->
            Tlog.trace(
                BillboardLogTags.billboardTag, BillboardLogTags.billboardTag,
                "Drawing element.",
                "Type" to element.type,
                "Tag" to element.tag
            )

            // Every element gets an appear action at appearTime, keyed by its ad id and element
            // tag.
            triggerResolver.schedule(element.appearTime, element.adId, ElementTag(element.tag)) {
                element.appear(context)
            }

            // Elements without a disappearTime get no disappear action.
            element.disappearTime?.let {
                triggerResolver.schedule(it, element.adId, ElementTag(element.tag)) {
                    // An active element that has appeared is only hidden with INVISIBLE and marked
                    // DISAPPEARED, so it keeps its slot in the layout; an active element that
                    // never appeared is left untouched.
                    if (element.lifecycleState == LifecycleState.ACTIVE) {
                        if (element.appearanceState == VisibilityChange.APPEARED) {
                            element.onShow()
                            element.updateAppearanceState(VisibilityChange.DISAPPEARED)
                            element.view?.visibility = View.INVISIBLE
                        }
                    } else {
                        // An element that is no longer active only logs its invalid state.
                        element.logInvalidState("Disappear")
                    }
                }
            }
        }
    }
}
