/*
 * Opens a URL with an ACTION_VIEW intent in a new task. A bazaar-scheme link is tried first in the
 * Bazaar app, then as the matching cafebazaar.ir web page, and finally as the raw URI. A URL that
 * no step can launch is only logged.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import ir.tapsell.mediation.core.internal.log.Tlog

internal object UrlLauncher {
    fun launchUrl(context: Context, url: String) {
        val uri = Uri.parse(url)
        if (uri.scheme == "bazaar") {
            val marketIntent = buildIntent(uri).apply { setPackage("com.farsitel.bazaar") }
            if (launchIntent(context, marketIntent)) return

            val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }

            // Bazaar app unavailable: fall back to the app's page on the Bazaar website
            val marketUnsupportedWebIntent = params["id"]?.takeIf { it.isNotBlank() }?.let {
                val builder =
                    Uri.Builder().scheme("https").authority("cafebazaar.ir").appendPath("app")
                        .appendPath(it)
                (params - "id").forEach { (key, value) -> builder.appendQueryParameter(key, value) }
                builder.build()
            }?.let { buildIntent(it) }
            if (marketUnsupportedWebIntent != null && launchIntent(
                    context,
                    marketUnsupportedWebIntent
                )
            ) {
                return
            }
        }

        if (launchIntent(context, buildIntent(uri))) return

        Tlog.error(TAG, "Unable to launch intent for url: $url")
    }

    /**
     * Catches any Throwable from startActivity, such as no matching activity, so the caller can
     * fall through to the next option.
     */
    fun launchIntent(context: Context, intent: Intent): Boolean =
        try {
            context.startActivity(intent)
            true
        } catch (t: Throwable) {
            Tlog.error(TAG, "Unable to launch intent for url ${intent.data}: $t")
            false
        }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context, and the Referer and
     * Referrer browser headers travel with the intent.
     */
    fun buildIntent(uri: Uri) = Intent(Intent.ACTION_VIEW, uri).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val headers = Bundle()
        headers.putString("Referer", "tapsell")
        headers.putString("Referrer", "tapsell")
        putExtra(Browser.EXTRA_HEADERS, headers)
    }

}
