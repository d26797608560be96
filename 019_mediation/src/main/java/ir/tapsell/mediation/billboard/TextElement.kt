/*
 * Draws a billboard element as an Android Button with styled text, which can become a countdown of
 * remaining playback time. The element registers itself with component when built. createView
 * styles the Button from its fields and subscribes to a per-ad relay in progressNotifier, so each
 * player position update rewrites any %s placeholder. Appearing only plays the appear animations,
 * and the other lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationPlayer
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player
import java.util.Locale

class TextElement(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    stayOnScreen: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val text: String,
    val textColor: Int,
    val textFontName: String,
    val textSize: DimensionSize?,
    val textAlignment: TextAlignment,
    val maxLines: Int,
    val backgroundColor: Int,
    val compactPadding: Boolean,
    val ellipsize: EllipsizeMode?,
    val shape: Shape?,
) : BillboardElement(
    BillboardElement.ElementType.Button,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    stayOnScreen,
    onClick,
    appearAnimations
) {
    init {
        component.register(this)
    }

    /**
     * Must be assigned before createView runs, since createView reads its relays map; reading it
     * earlier throws because the property is lateinit.
     */
    lateinit var progressNotifier: AdUpdateRouter

    private companion object {
        fun hasPlaceholder(text: String?) = text != null && text.contains("%s")

        // Replaces the placeholder with the remaining playback seconds
        fun updateProgressText(element: TextElement, progress: Player.Position) {
            if (hasPlaceholder(element.text)) {
                val formattedRemainingSeconds = String.format(
                    Locale("fa"),
                    "%d",
                    progress.run {
                        // Remaining time is the duration minus the position, divided by 1000, so
                        // 15000 and 4000 give 11; if the position reaches or passes the duration,
                        // it is clamped to 0.
                        if (duration > position)
                            seconds((duration - position) / 1000)
                        else
                            seconds(0)
                    }.time
                )

                element.view.also {
                    // If the view is null or not a Button, the update is skipped; otherwise every
                    // %s in the text gets the same number.
                    if (it is Button) {
                        it.text = element.text.replace("%s", formattedRemainingSeconds)
                    }
                }
            }
        }
    }


    @SuppressLint("RtlHardcoded")
    override fun createView(context: Context): View {
        return Button(context).apply {
            setTextColor(this@TextElement.textColor)
            setBackgroundColor(this@TextElement.backgroundColor)
            IconLoader.lazyInstance.also {
                // The font is loaded from the app's assets under fonts/ with a .ttf suffix; if
                // that fails, the error is logged and vazir_regular is used.
                typeface = try {
                    Typeface.createFromAsset(
                        context.assets,
                        "fonts/${this@TextElement.textFontName ?: "vazir_regular"}.ttf"
                    )
                } catch (e: Exception) {
                    Tlog.error(
                        utilsTag,
                        LogTag.T_UTILS_4,
                        "Could not find a font asset with the provided name",
                        "Name" to this@TextElement.textFontName
                    )
                    Typeface.createFromAsset(context.assets, "fonts/vazir_regular.ttf")
                }
            }
            gravity = this@TextElement.textAlignment.toGravity
            maxLines = this@TextElement.maxLines
            // An extra spacing of 1 and a multiplier of 0.75 tighten the line height below the
            // font default.
            setLineSpacing(1f, 0.75f)
            this@TextElement.ellipsize?.let {
                setEllipsize(it.truncateAt)
            }
            // Compact mode removes font padding, minimum sizes and padding, so the button can
            // shrink to its text.
            if (compactPadding) {
                includeFontPadding = false
                minWidth = 0
                minHeight = 0
                minimumWidth = 0
                minimumHeight = 0
                setPadding(0, 0, 0, 0)
            }
            // Only an exact size changes the text size; other DimensionSize cases keep the Button
            // default.
            if (this@TextElement.textSize is DimensionSize.Exact) {
                textSize = this@TextElement.textSize.value
            }
            // The shape becomes the view outline and clipping is turned on, so the drawing is cut
            // to that shape.
            if (this@TextElement.shape != null) {
                outlineProvider = ShapeOutlineProvider(this, this@TextElement.shape)
                clipToOutline = true
            }
            // A template text is left unset here and first appears when a progress update fills in
            // the placeholder.
            if (!hasPlaceholder(this@TextElement.text)) {
                text = this@TextElement.text
            }
            // Elements of the same ad share one relay keyed by adId, created on first use, so one
            // player update reaches every text element of that ad.
            progressNotifier.relays.getOrPut(adId) { PublishRelay() }
                .justDo { updateProgressText(this@TextElement, it) }
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun onAppear(context: Context, onAppeared: () -> Unit) {
        onAppeared()
        view?.also { AnimationPlayer.play(it, animations) }
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onDestroy() {
    }

    override fun onStart() {

    }

}
