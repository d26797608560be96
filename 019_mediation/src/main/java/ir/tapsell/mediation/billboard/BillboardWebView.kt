/*
 * A full-size WebView for billboard content that runs JavaScript, sends console messages to Tlog
 * and swallows all touch input. The constructor runs each setup step once, in the order shown.
 * Each step is also public and can be called again later.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.log.Tlog

internal class BillboardWebView(context: Context) : WebView(context) {
    init {
        applyFullLayout()
        enableJavaScript()
        installChromeClient()
        // The true argument clears disk-cached files as well as the in-memory cache.
        clearCache(true)
        configureMixedContent()
        disableInteraction()
        disableScrollBars()
    }

    fun applyFullLayout() {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun enableJavaScript() {
        settings.javaScriptEnabled = true
    }

    fun installChromeClient() {
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {

                // Each console message becomes a log item tagged as both console and JavaScript,
                // with its source id and line number as props.
                cpuExecutor {
                    Tlog.LogItem(
                        content = consoleMessage.message(),
                        tags = mutableSetOf(
                            BillboardLogTags.consoleTag,
                            BillboardLogTags.javascriptTag
                        ),
                        level = when (consoleMessage.messageLevel()) {
                            // TIP maps to TRACE and LOG maps to INFO. WARNING, and any level not
                            // listed here, becomes WARN.
                            ConsoleMessage.MessageLevel.TIP -> LogLevel.TRACE
                            ConsoleMessage.MessageLevel.LOG -> LogLevel.INFO
                            ConsoleMessage.MessageLevel.WARNING -> LogLevel.WARN
                            ConsoleMessage.MessageLevel.ERROR -> LogLevel.ERROR
                            ConsoleMessage.MessageLevel.DEBUG -> LogLevel.DEBUG
                            else -> LogLevel.WARN
                        },
                        props = mapOf(
                            "SourceId" to consoleMessage.sourceId(),
                            "LineNumber" to consoleMessage.lineNumber()
                        )
                    ).log()
                }
                // The base result is returned, so logging the message here does not mark it as
                // handled.
                return super.onConsoleMessage(consoleMessage)
            }
        }
    }

    fun configureMixedContent() {
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    fun disableInteraction() {
        isClickable = false
        isEnabled = false
        isLongClickable = false
        setOnLongClickListener { true }
        setOnClickListener {}
        // Every touch is consumed. performClick runs only the empty click listener, and returning
        // true keeps the WebView from handling taps or scrolling itself.
        setOnTouchListener { _, _ ->
            performClick()
            true
        }
    }

    fun disableScrollBars() {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }
}
