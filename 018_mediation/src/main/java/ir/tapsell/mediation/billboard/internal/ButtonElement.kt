/*
 * Describes a button element of a billboard ad and builds its Android Button view with colors, an
 * asset font, alignment, line limits, truncation, optional compact padding, an exact text size and
 * optional outline clipping. Text containing "%s" starts empty and is refreshed from progress
 * updates for the same ad id, showing the remaining seconds. The progress notifier is injected
 * during construction, before createView can run. Appearing reports at once and then animates; the
 * other lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.seconds
import java.util.Locale

// Init
class ButtonElement(

    // General
    adId: String,

    // Render
    size: Size,
    position: Position,
    visibility: Visibility,

    // Meta
    tag: String,

    // Timing
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    persistent: Boolean,

    // Behavior
    onClick: OnClick,

    // Anims
    appearAnimations: List<AppearAnimation>,

    // Funcs
    val text: String,
    val textColor: Int,
    val textFontName: String,
    val textSize: DimensionSize?,
    val textAlignment: TextAlignment,
    val maxLines: Int,
    val backgroundColor: Int,
    private val compactPadding: Boolean,
    private val textTruncation: TextTruncation?,
    val shape: Shape?,
)

// Flow
    : BillboardElement(

    // Type
    ElementType.Button,

    // Meta
    tag,

    // Basic
    adId, size,

    // Render
    position, visibility,

    // Timing
    appearTime, disappearTime, persistent,

    // Behavior
    onClick,

    // Animations
    appearAnimations,

    ) {

    // ~~~~~~~~~~~~~~ //
    // Initialization //
    // ~~~~~~~~~~~~~~ //

    lateinit var progressNotifier: ProgressNotifier

    /**
     * Injection runs during construction, so progressNotifier is set before createView reads it;
     * the cast throws if billboardComponent is not an ElementComponent.
     */
    init {
        // Inject the progress notifier
        (billboardComponent as ElementComponent).inject(this)
    }

    // ~~~~~~~~~~~~~~~~~~ //
    // Progress tracker 2 //
    // ~~~~~~~~~~~~~~~~~~ //

    companion object {

        /**
         * The element argument is not read; only the given text decides, and a null text counts as
         * having no placeholder.
         */
        private fun hasPlaceholder(element: ButtonElement, text: String?): Boolean {
            return text?.contains("%s") ?: false
        }

        private fun updateProgressText(element: ButtonElement, progress: Position2) {

            // Only update text if the button has the placeholder
            if (hasPlaceholder(element, element.text)) {

                // Integer division rounds the remaining time down: a duration of 10500 and a
                // position of 3200 give a difference of 7300, which becomes 7 before the seconds
                // conversion. Every "%s" in the text is then replaced with that number, formatted
                // under a Persian locale, so its digits may be that locale's own.
                val formattedTime = Locale("fa").let { locale ->

                    // Get secs diff
                    val timeLeft = if (progress.duration > progress.position) {
                        (progress.duration - progress.position).div(1000).seconds
                    } else {
                        // Once the position reaches or passes the duration, the count stays at
                        // zero rather than going negative.
                        0L.seconds
                    }

                    // Format
                    String.format(locale, "%d", timeLeft.time)
                }

                // Get view
                (element.view as? Button)?.apply {

                    // Set text
                    text = element.text.replace("%s", formattedTime)
                }
            }
        }
    }

    // ~~~~~~~~~ //
    // View prep //
    // ~~~~~~~~~ //

    override fun createView(context: Context): View {
        return Button(context).apply {

            // Colors
            setTextColor(textColor)
            setBackgroundColor(backgroundColor)

            // Font
            val typeface = try {
                context.assets.run {
                    val alt = "vazir_regular"
                    // A name such as vazir_bold resolves to fonts/vazir_bold.ttf inside the app's
                    // assets.
                    val typefacePath = "fonts/" + (textFontName ?: alt) + ".ttf"
                    Typeface.createFromAsset(this, typefacePath)
                }
            } catch (ex : Exception) {
                // A missing or unreadable font asset falls back to the bundled regular font; if
                // that font also fails to load, the exception escapes createView.
                Tlog.error(BillboardLogTag.T_BILLBOARD, LogTag.T_UTILS, "Could not find a font asset with the provided name", "Name" to textFontName)
                Typeface.createFromAsset(context.assets, "fonts/vazir_regular.ttf")
            }
            setTypeface(typeface)

            // Alignment
            gravity = this@ButtonElement.textAlignment.toGravity

            // -- Body --
            maxLines = this@ButtonElement.maxLines

            // Line spacing
            setLineSpacing(1.0f, 0.75f)

            // Ellipsis
            textTruncation?.also { truncation ->
                ellipsize = truncation.truncateAt
            }

            // Minimal padding and minimal required size
            (if (compactPadding) true else null)?.also {
                // Removes the font padding, the minimum size defaults and all padding, so the
                // button can shrink to the size of its text.
                includeFontPadding = false
                minWidth = 0
                minHeight = 0
                minimumWidth = 0
                minimumHeight = 0
                setPadding(0, 0, 0, 0)
            }

            // Text size
            (this@ButtonElement.textSize as? DimensionSize.Exact)?.also { size ->
                setTextSize(size.value)
            }

            // Use the corner radius
            shape?.let { viewShape ->

                // Outline provider from shape
                outlineProvider = ShapeOutlineProvider(this, viewShape)

                // Initial state
                clipToOutline = true
            }

            // Set initial value
            if (!hasPlaceholder(this@ButtonElement, this@ButtonElement.text)) {
                // Text with a placeholder stays empty here and is first filled in by a progress
                // update.
                text = this@ButtonElement.text
            }

            // Listen to progress
            progressNotifier.observeOn(this@ButtonElement.adId) { progress ->
                updateProgressText(this@ButtonElement, progress)
            }
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    /**
     * The appeared callback runs before the animations start, and the animations are skipped while
     * the view has not been created.
     */
    override fun appear(context: Context, onAppeared: AppearedAction) {

        // Notify
        onAppeared()

        // Run animations
        view?.let { view ->
            ir.tapsell.mediation.billboard.ad.draw.animation.runAnimations(view, appearAnimations)
        }
    }

    /**
     * Update, show, hide and release take no action for this element.
     */
    override fun update() {
    }

    override fun show() {
    }

    override fun hide() {
    }

    override fun release() {
    }

}
