/*
 * A WebView that configures itself in its constructor. It fills its FrameLayout parent, centered,
 * and runs JavaScript. Console output is forwarded to logging through ConsoleLogChromeClient. It
 * starts with an empty cache, ignores user touches and shows no scroll bars.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.Gravity
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

internal class BillboardWebView(context: Context) : WebView(context) {

    init {
        applyLayoutParams()

        enableJavaScript()

        attachChromeClient()

        // Passing true also clears disk-cached files, so each instance loads fresh content.
        clearCache(true)

        allowMixedContent()

        disableTouchInteraction()

        disableScrollBars()
    }

    private fun applyLayoutParams() {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER
        )
    }

    private fun enableJavaScript() {
        settings.javaScriptEnabled = true
    }

    private fun attachChromeClient() {
        webChromeClient = ConsoleLogChromeClient(this)
    }

    private fun allowMixedContent() {
        // MIXED_CONTENT_COMPATIBILITY_MODE
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    private fun disableTouchInteraction() {
        isClickable = false
        isEnabled = false
        isLongClickable = false
        setOnLongClickListener { true }
        setOnClickListener {}
        // Returning true consumes every touch, so the WebView never reacts to it; performClick
        // only reaches the empty click listener.
        setOnTouchListener { _, _ -> performClick(); true }
    }

    private fun disableScrollBars() {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }
}
