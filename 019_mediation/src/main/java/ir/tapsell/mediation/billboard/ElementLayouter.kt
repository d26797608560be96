/*
 * Builds billboard element views inside a ConstraintLayout and positions them for the current
 * orientation. attachElements creates the views, applyConstraints turns each element's size,
 * visibility and anchors into one ConstraintSet, and drawElements schedules appearing and
 * disappearing through triggerResolver. Each view uses its element's tagId as its id, so
 * constraints and anchors between elements refer to the same ids. Views must be added before
 * applyConstraints runs, because the ConstraintSet is cloned from the layout.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.SizeResolver
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerResolver

class ElementLayouter(@JvmField val context: Context, @JvmField val triggerResolver: TriggerResolver) {
    /**
     * When the layout is null, no views are created and no triggers are scheduled.
     */
    fun attachElements(layout: ConstraintLayout?, elements: List<BillboardElement>) {
        if (layout == null)
            return

        // Clearing first means a repeated call replaces the previous elements instead of adding to
        // them.
        layout.removeAllViews()
        for (element in elements) {
            val view = element.createView(context)
            if (view != null) {
                view.id = element.tagId
            }
            // The element keeps its view even when it is null, and the click listener is attached
            // in either case.
            element.view = view
            element.attachClickListener(context)
            if (view != null) {
                // The 0x0 params are placeholders, and the real size comes from the constraints.
                layout.addView(view, ConstraintLayout.LayoutParams(0, 0))
            }
        }

        applyConstraints(layout, elements)
        drawElements(elements)
    }

    fun applyConstraints(layout: ConstraintLayout, elements: List<BillboardElement>) {
        val constraintSet = ConstraintSet().apply {
            clone(layout)
        }
        for (element in elements) {
            // This drops any constraints the cloned layout already had for this id, so a relayout
            // doesn't inherit stale rules.
            constraintSet.clear(element.tagId)
            val view = element.view
            if (view != null) {
                val sizeSetting = element.size
                // The orientation is read at apply time: landscape uses the landscape sizes, and
                // any other orientation uses portrait.
                val orientationSize = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    sizeSetting.landscape() else sizeSetting.portrait()
                // With neither dimension given, the element stretches between its anchors in both
                // directions.
                if (orientationSize.width == null && orientationSize.height == null) {
                    constraintSet.constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)
                    constraintSet.constrainHeight(view.id, ConstraintSet.MATCH_CONSTRAINT)
                }

                orientationSize.height?.let {
                    when (it) {
                        DimensionSize.MatchConstraint -> constraintSet.constrainHeight(view.id, ConstraintSet.MATCH_CONSTRAINT)
                        is DimensionSize.Exact -> constraintSet.constrainHeight(view.id, it.value.dpToPx(context))
                        is DimensionSize.Percentage -> {
                            // Only fractions strictly between 0 and 1 are accepted
                            if (it.value < 1 && it.value > 0) {
                                // For example, 0.5 gives half the parent's height, while 0 or 1.2
                                // are logged and fall back to MATCH_CONSTRAINT.
                                constraintSet.constrainPercentHeight(view.id, it.value)
                            } else {
                                Tlog.error(
                                    BillboardLogTags.billboardTag, BillboardLogTags.drawTag,
                                    "Invalid value was provided for element size.", Pair("Value", it.value)
                                )
                                constraintSet.constrainHeight(view.id, ConstraintSet.MATCH_CONSTRAINT)
                            }
                        }

                        DimensionSize.WrapContent -> constraintSet.constrainHeight(view.id, ConstraintSet.WRAP_CONTENT)
                    }
                }

                orientationSize.width?.let {
                    when (it) {
                        DimensionSize.MatchConstraint -> constraintSet.constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)
                        is DimensionSize.Exact -> constraintSet.constrainWidth(view.id, it.value.dpToPx(context))
                        is DimensionSize.Percentage -> {
                            // The same open-range rule as for height applies here.
                            if (it.value < 1 && it.value > 0) {
                                constraintSet.constrainPercentWidth(view.id, it.value)
                            } else {
                                Tlog.error(
                                    BillboardLogTags.billboardTag, BillboardLogTags.drawTag,
                                    "Invalid value was provided for element size.", Pair("Value", it.value)
                                )
                                constraintSet.constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)
                            }
                        }

                        DimensionSize.WrapContent -> constraintSet.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
                    }
                }

                orientationSize.dimensionRatio?.let {
                    // A ratio that fails SizeResolver's regex is logged and skipped, leaving the
                    // size rules above as they are.
                    if (SizeResolver.dimensionRatioRegex.matches(it)) {
                        constraintSet.setDimensionRatio(view.id, it)
                    } else {
                        Tlog.error(
                            BillboardLogTags.billboardTag, BillboardLogTags.drawTag,
                            "Invalid dimension ratio was provided for element size.", Pair("Value", it)
                        )
                    }
                }

                orientationSize.padding?.let {
                    // Padding is set on the view itself, not through the ConstraintSet.
                    view.setPadding(it.left, it.top, it.right, it.bottom)
                }
            }

            // This runs after the size rules, and even when the view is null, so element-specific
            // constraints can override them.
            element.applyExtraConstraints(context, constraintSet)

            // INVISIBLE rather than GONE keeps the view measured, so other elements anchored to it
            // still resolve.
            val visibilityValue = if (element.appearanceState == BillboardElement.AppearanceState.APPEARED &&
                element.calculateVisibility(context)) View.VISIBLE else View.INVISIBLE
            constraintSet.setVisibility(element.tagId, visibilityValue)

            val id = element.tagId
            val position = element.position
            val orientationPosition =
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    position.landscape
                else position.portrait

            // Without any horizontal side, the element is centered horizontally in the parent
            val start = orientationPosition.start
            val end = orientationPosition.end
            if (start == null && end == null) {
                constraintSet.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                constraintSet.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            }
            // The anchor "PAGE" means the parent. Any other anchor is turned into a view id by
            // MultiMapUtils.viewIdOf, and the margin is given in dp. Start maps to LEFT, not
            // START, so it does not follow layout direction.
            start?.let { anchorRef ->
                constraintSet.connect(
                    id, ConstraintSet.LEFT,
                    if (anchorRef.anchor == "PAGE") ConstraintSet.PARENT_ID else MultiMapUtils.viewIdOf(anchorRef.anchor),
                    anchorRef.anchorSide.ref, anchorRef.margin.dpToPx(context)
                )
            }
            // If both start and end are given, the element sits between the two anchors, and with
            // MATCH_CONSTRAINT width it spans them.
            end?.let { anchorRef ->
                constraintSet.connect(
                    id, ConstraintSet.RIGHT,
                    if (anchorRef.anchor == "PAGE") ConstraintSet.PARENT_ID else MultiMapUtils.viewIdOf(anchorRef.anchor),
                    anchorRef.anchorSide.ref, anchorRef.margin.dpToPx(context)
                )
            }

            // Without any vertical side, the element is centered vertically in the parent
            val top = orientationPosition.top
            val bottom = orientationPosition.bottom
            if (top == null && bottom == null) {
                constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            top?.let { anchorRef ->
                constraintSet.connect(
                    id, ConstraintSet.TOP,
                    if (anchorRef.anchor == "PAGE") ConstraintSet.PARENT_ID else MultiMapUtils.viewIdOf(anchorRef.anchor),
                    anchorRef.anchorSide.ref, anchorRef.margin.dpToPx(context)
                )
            }
            bottom?.let { anchorRef ->
                constraintSet.connect(
                    id, ConstraintSet.BOTTOM,
                    if (anchorRef.anchor == "PAGE") ConstraintSet.PARENT_ID else MultiMapUtils.viewIdOf(anchorRef.anchor),
                    anchorRef.anchorSide.ref, anchorRef.margin.dpToPx(context)
                )
            }
        }
        // The set is applied once, after all elements, so anchors between elements resolve
        // together.
        constraintSet.applyTo(layout)
    }

    fun drawElements(elems: List<BillboardElement>) {
        for (element in elems) {
            Tlog.trace(
                BillboardLogTags.billboardTag,
                BillboardLogTags.drawTag,
                "Drawing element.",
                "Type" to element.type,
                "Tag" to element.tag
            )
            // Each element's appear action is scheduled under its adId and tag, whatever the
            // layout state.
            triggerResolver.schedule(
                element.appearTime, element.adId, TriggerResolver.Source.ElementTriggerBase(element.tag)
            ) {
                element.appear(context)
            }
            // Disappearing is scheduled only when a disappear time exists.
            element.disappearTime?.let {
                triggerResolver.schedule(
                    it, element.adId, TriggerResolver.Source.ElementTriggerBase(element.tag)
                ) {
                    // An active element that has not appeared is left alone. A non-active element
                    // only receives a "Disappear" inactive event.
                    when (element.lifecycleState) {
                        BillboardElement.LifecycleState.ACTIVE -> {
                            if (element.appearanceState == BillboardElement.AppearanceState.APPEARED) {
                                element.onPause()
                                element.changeAppearanceState(BillboardElement.AppearanceState.DISAPPEARED)
                                // The view is hidden directly, since the ConstraintSet was already
                                // applied.
                                element.view?.visibility = View.INVISIBLE
                            }
                        }
                        else -> {
                            element.onInactiveEvent("Disappear")
                        }
                    }
                }
            }
        }
    }
}
