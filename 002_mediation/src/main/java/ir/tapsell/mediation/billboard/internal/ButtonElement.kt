/*
 * Renders a billboard button element as an Android Button, styled from the ad's font, colours,
 * alignment, padding and shape. Text containing "%s" is a countdown template: it is left blank at
 * creation and filled in whenever the shared AdStateTracker publishes progress for this ad id. The
 * init block makes sure a single tracker exists before createView subscribes to it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.EllipsizeMode
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.core.utils.common.seconds
import java.util.Locale
import ir.tapsell.mediation.core.internal.uiExecutor

class ButtonElement(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val text: String,
    val textColor: Int,
    val textFontName: String,
    val textSize: DimensionSize?,
    val textAlignment: Alignment,
    val maxLines: Int,
    val backgroundColor: Int,
    val compactPadding: Boolean,
    val ellipsizeMode: EllipsizeMode?,
    val shape: Shape?
) : AdElement(
    ElementType.Button, tag, adId, size, position, visibility, appearTime,
    disappearTime, mandatory, onClick, appearAnimations
) {

    override fun createView(context: Context): View {
        val button = Button(context).apply {
            setTextColor(textColor)
            setBackgroundColor(backgroundColor)
            typeface = try {
                // A missing asset throws, so the button falls back to the bundled vazir_regular
                // font. If that font is missing too, the exception escapes createView.
                Typeface.createFromAsset(context.assets, "fonts/${textFontName}.ttf")
            } catch (e: Exception) {
                Tlog.error(
                    BillboardLogTags.billboardTag, LogTag.T_UTILS,
                    "Could not find a font asset with the provided name", "Name" to textFontName
                )
                Typeface.createFromAsset(context.assets, "fonts/vazir_regular.ttf")
            }
            gravity = this@ButtonElement.textAlignment.toGravity
            maxLines = this@ButtonElement.maxLines
            // Adds one pixel and scales line height by 0.75, which packs multi-line labels
            // tighter.
            setLineSpacing(1f, 0.75f)
            ellipsizeMode?.let { ellipsize = it.getTruncateAt() }
            if (compactPadding) {
                includeFontPadding = false
                minWidth = 0
                minHeight = 0
                minimumWidth = 0
                minimumHeight = 0
                setPadding(0,0,0,0)
            }
            (this@ButtonElement.textSize as? DimensionSize.Exact)?.let {
                textSize = it.amount.toFloat()
            }
            shape?.let {
                outlineProvider = ShapeOutlineProvider(it, this)
                clipToOutline = true
            }
            // Template text stays unset until the first progress event arrives.
            if (!this@ButtonElement.text.contains("%s")) {
                setText(this@ButtonElement.text)
            }
            // getOrPut creates a relay for an ad that has none yet, so the subscription exists
            // before anything is published.
            // Relays deliver on the cpu thread; the text is set on the UI thread.
            progressNotifier.pendingAds.getOrPut(adId) { PublishRelay() }.justDo {
                uiExecutor { updateProgressText(it) }
            }
        }

        return button
    }

    // Replaces the "%s" placeholder with the remaining seconds of the ad
    private fun updateProgressText(progress: ProgressPosition) {
        if (!text.contains("%s")) return
        // Whole seconds left, by integer division: current 2000 and total 7500 give 5500 / 1000 =
        // 5. A total at or before the current position gives 0.
        val leftSeconds = if (progress.total > progress.current) {
            seconds((progress.total - progress.current) / 1000)
        } else {
            seconds(0L)
        }.toSeconds()
        // Formatted with the Persian locale, so the digits follow that locale.
        val formatted = String.format(Locale("fa"), "%d", leftSeconds)
        // Skipped while no view exists or the view is not a Button.
        val button = view as? Button ?: return
        button.text = text.replace("%s", formatted)
    }


    lateinit var progressNotifier: AdStateTracker

    init {
        billboard as ElementRegistry
        // The holders are filled lazily, the relay before the tracker that wraps it, so every
        // ButtonElement ends up sharing one tracker instance.
        if (AdStateTrackerHolder.instance == null) {
            if (ProgressRelayHolder.instance == null) {
                ProgressRelayHolder.instance = AdStateNotifier()
            }
            AdStateTrackerHolder.instance = AdStateTracker(ProgressRelayHolder.instance!!)
        }
        progressNotifier = AdStateTrackerHolder.instance!!
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun onAppear(parentContext: Context, callback: AppearCallback) {
        // The listener fires before the animation starts, not after it ends. With no view, only
        // the listener runs.
        callback.invoke()
        view?.apply {
            animate(this@ButtonElement.animation)
        }
    }

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun onReset() {

    }

    override fun onDestroy() {

    }
}
