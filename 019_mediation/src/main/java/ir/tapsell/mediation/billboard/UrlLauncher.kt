/*
 * Opens a URL with an ACTION_VIEW intent in a new task. For bazaar-scheme URLs it tries the Bazaar
 * package first, then the cafebazaar.ir web page built from the id parameter, and finally a
 * generic intent. Each attempt goes through tryStart, which logs a failure and returns false, so
 * the next fallback runs.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import ir.tapsell.core.internal.log.Tlog

object UrlLauncher {
    /** Launches the url, trying the Bazaar app first for bazaar urls. */
    @SuppressLint("UseKtx")
    fun openUrl(context: Context, url: String) {
        val uri = Uri.parse(url)
        // bazaar urls are opened in the Bazaar app, falling back to the Bazaar web page.
        if (uri.scheme == "bazaar") {
            // handle specific to the bazaar
            val intent = uri
                .buildIntent()
                .setPackage("com.farsitel.bazaar")
            // If no activity in that package handles the intent, startActivity throws and tryStart
            // returns false.
            if (tryStart(context, intent)) {
                return
            }
            val params = uri
                .queryParameterNames
                .associateWith { uri.getQueryParameter(it) }
            val appId = params["id"]
            val fallbackUrl = if (!appId.isNullOrBlank()) {
                val rest = params - "id"
                Uri.Builder()
                    .scheme("https")
                    .authority("cafebazaar.ir")
                    .appendPath("app")
                    .appendPath(appId)
                    .apply { for ((key, value) in rest) appendQueryParameter(key, value) }
                    .build()
            } else null
            // A missing or blank id skips the web page and goes straight to the generic launch.
            if (fallbackUrl != null) {
                val fallback = fallbackUrl.buildIntent()
                if (tryStart(context, fallback)) {
                    return
                }
            }
        }

        // fallback to generic intent launch
        val intent = uri.buildIntent()
        if (tryStart(context, intent)) {
            return
        }

        Tlog.error(
            BillboardLogTags.intentTag,
            "Unable to launch intent for url: $url",
        )
    }

    /**
     * runCatching turns any Throwable from startActivity into false.
     */
    private fun tryStart(context: Context, intent: Intent): Boolean =
        runCatching {
            context.startActivity(intent)
            true
        }.onFailure { e: Throwable ->
            Tlog.error(
                BillboardLogTags.intentTag,
                "Unable to launch intent for url ${intent.data}: $e"
            )
        }.getOrDefault(false)

    private fun Uri.buildIntent() = Intent(Intent.ACTION_VIEW, this).apply {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra("com.android.browser.headers", Bundle().apply {
            putString("Referer", "tapsell")
            // both spellings of the header are sent
            putString("Referrer", "tapsell")
        })
    }
}
