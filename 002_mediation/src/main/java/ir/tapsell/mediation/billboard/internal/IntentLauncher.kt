/*
 * Opens a URL with a view intent. A bazaar-scheme link is tried first in the market app, then as
 * the market's web page, and last as-is like any other URL. Failures are logged, and the first
 * success ends the chain.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import ir.tapsell.mediation.core.internal.log.Tlog

internal object IntentLauncher {
    fun launch(context: Context, url: String) {
        val uri = Uri.parse(url)

        if (uri.scheme == "bazaar") {
            val marketIntent = viewIntent(uri).setPackage("com.farsitel.bazaar")
            if (startActivitySafely(context, marketIntent)) return

            uri.bazaarAppId()?.let { appId ->
                val marketWebUri = Uri.Builder()
                    .scheme("https")
                    .authority("cafebazaar.ir")
                    .appendPath("app")
                    .appendPath(appId)
                    .apply {
                        uri.bazaarQueryParameters()
                            .filterKeys { it != "id" }
                            .forEach { (name, value) -> appendQueryParameter(name, value) }
                    }
                    .build()

                if (startActivitySafely(context, viewIntent(marketWebUri))) return
            }
        }

        if (!startActivitySafely(context, viewIntent(uri))) {
            Tlog.error(BillboardLogTags.launcherTag, "Unable to launch intent for url: $url")
        }
    }

    fun startActivitySafely(context: Context, intent: Intent): Boolean {
        // Any exception from startActivity, such as no matching activity, is logged and reported
        // as false.
        return runCatching {
            context.startActivity(intent)
            true
        }.onFailure { throwable ->
            Tlog.error(BillboardLogTags.launcherTag, "Unable to launch intent for url ${intent.data}: $throwable")
        }.getOrDefault(false)
    }

    fun viewIntent(uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri).apply {
            // NEW_TASK lets a non-activity context start the activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The referrer is sent under both header spellings in the browser headers extra.
            putExtra(
                "com.android.browser.headers",
                Bundle().apply {
                    putString("Referer", REFERRER)
                    putString("Referrer", REFERRER)
                }
            )
        }

    /**
     * Each name maps to its first value, so repeated parameters keep only the first.
     */
    private fun Uri.bazaarQueryParameters(): Map<String, String?> =
        queryParameterNames.associateWith(this::getQueryParameter)

    /**
     * A missing or blank id yields null, which skips the web fallback.
     */
    private fun Uri.bazaarAppId(): String? =
        getQueryParameter("id")?.takeIf(String::isNotBlank)

    private const val REFERRER = "tapsell"
}
