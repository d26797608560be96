/*
 * Starts what a web ad's page asks for through startIntent: an intent with the given action and
 * uri, limited to packageName when one is given, started as a service when isService is "true"
 * and as an activity otherwise. A failure is logged, not thrown.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.log.Tlog

class WebStartIntentHandler(
    private val element: AdElement,
    private val context: Context
) : (ClickEvent) -> Unit {

    override fun invoke(event: ClickEvent) {
        val intent = Intent(event.actionType, Uri.parse(event.uri)).apply {
            event.packageName?.let { setPackage(it) }
        }
        if (event.isService == "true") {
            runCatching { context.startService(intent) }.onFailure {
                Tlog.error(
                    BillboardLogTags.launcherTag,
                    "Unable to start service for url ${event.uri}: $it",
                    "Tag" to element.tag
                )
            }
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            IntentLauncher.startActivitySafely(context, intent)
        }
    }
}
