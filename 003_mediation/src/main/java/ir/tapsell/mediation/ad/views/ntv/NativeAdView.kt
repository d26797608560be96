/*
 * Holds the widgets of one native ad layout, each checked to sit somewhere inside a
 * NativeAdViewContainer. Callers wrap the container in a Builder, register widgets through its
 * with methods, which check ancestry before storing, then call build, whose private constructor
 * copies the references into read-only properties. Widgets never registered stay null.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.mediation.core.internal.TapsellException

class NativeAdView private constructor(
    builder: Builder
) {
    val container: NativeAdViewContainer
    val sponsoredView: TextView?
    val ctaButtonView: Button?
    val titleView: TextView?
    val logoView: ImageView?
    val descriptionView: TextView?
    val mediaView: FrameLayout?

    class Builder(val container: NativeAdViewContainer) {
        // Private setters mean these fields are set only through the matching with method and its
        // ancestry check.
        var sponsoredView: TextView? = null
            private set
        var ctaButtonView: Button? = null
            private set
        var titleView: TextView? = null
            private set
        var logoView: ImageView? = null
            private set
        var descriptionView: TextView? = null
            private set
        var mediaView: FrameLayout? = null
            private set

        private inline fun applyWithParentCheck(view: View, f: () -> Unit): Builder {
            checkParentView(view)
            f()
            return this
        }

        // Returns once some ancestor's parent is the container: for a TextView in a LinearLayout
        // in the container, the first test fails and the recursive call on the LinearLayout
        // succeeds. A parent that is null or not a ViewGroup, as for a detached view or the
        // container itself, throws TapsellException.
        private fun checkParentView(view: View) {
            if (container == view.parent) return
            (view.parent as? ViewGroup)?.also { checkParentView(it) }
                    ?: throw TapsellException("Illegal view was provided. All native view widgets must be inside the provided 'NativeAdViewContainer'")
        }

        // The check runs before assignment, so a rejected view keeps the earlier value; calling
        // again replaces the stored view.
        fun withSponsored(view: TextView) = apply {
            checkParentView(view)
            sponsoredView = view
        }

        fun withCtaButton(view: Button) = apply {
            checkParentView(view)
            ctaButtonView = view
        }

        fun withTitle(view: TextView) = apply {
            checkParentView(view)
            titleView = view
        }

        fun withLogo(view: ImageView) = apply {
            checkParentView(view)
            logoView = view
        }

        fun withDescription(view: TextView) = apply {
            checkParentView(view)
            descriptionView = view
        }

        fun withMedia(view: FrameLayout) = apply {
            checkParentView(view)
            mediaView = view
        }

        // Later with calls don't change an already built view, since its init copies the
        // references at build time.
        fun build() = NativeAdView(this)
    }

    init {
        container = builder.container
        sponsoredView = builder.sponsoredView
        ctaButtonView = builder.ctaButtonView
        titleView = builder.titleView
        logoView = builder.logoView
        descriptionView = builder.descriptionView
        mediaView = builder.mediaView
    }
}
