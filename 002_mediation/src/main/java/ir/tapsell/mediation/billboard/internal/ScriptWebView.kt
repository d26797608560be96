/*
 * Full-screen WebView used only to run scripts: JavaScript is on, console output goes to the log,
 * the cache is cleared, scrollbars are hidden and every touch is swallowed, while callScript
 * invokes a named script function.
 */
package ir.tapsell.mediation.billboard.internal

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

@SuppressLint("SetJavaScriptEnabled")
internal class ScriptWebView(
	context: Context,
) : WebView(context) {
	
	init {
		layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER)
		settings.javaScriptEnabled = true
		webChromeClient = WebViewConsoleClient(this)
		clearCache(true)
		settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
		disableInteraction()
		isVerticalScrollBarEnabled = false
		isHorizontalScrollBarEnabled = false
	}
	
	fun callScript(name: String, vararg params: String) {
		// callScript("f", "a", "b") evaluates f(`a`,`b`); and with no params f(); the result
		// callback is null, so returned values are dropped.
		evaluateJavascript(
			params.joinToString(
				separator = ",",
				prefix = "$name(",
				postfix = ");",
				transform = BacktickQuoter
			),
			null
		)
	}
	
	/**
	 * Block all user interactions with the WebView
	 */
	fun disableInteraction() {
		isClickable = false
		isEnabled = false
		isLongClickable = false
		setOnLongClickListener { true }
		setOnClickListener { }
		// Consumes every touch so the page never receives it; performClick only reaches the empty
		// click listener set above.
		setOnTouchListener { _, _ ->
			performClick()
			true
		}
	}
}
