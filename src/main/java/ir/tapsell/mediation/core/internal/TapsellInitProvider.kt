/*
 * Lists the SDK's components with their dependencies and starts them when Android creates this
 * content provider, which happens before the app's Application.onCreate. After all pre and post
 * phases have run, the core's post-init milestone is completed, so its waiters run. The provider
 * serves no data: every query or change returns null or zero.
 */
package ir.tapsell.mediation.core.internal

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentStarter

/** The SDK's components, in the order they start; those missing from the app are left out. */
internal val sdkComponents = listOf(
    ComponentDescriptor("Core", CoreInitializer::class.java.name),
    ComponentDescriptor("Sentry", "ir.tapsell.mediation.sentry.SentryInitializer", listOf("Core")),
    ComponentDescriptor("Clock", "ir.tapsell.mediation.clock.ClockInitializer", listOf("Core")),
    ComponentDescriptor("Session", "ir.tapsell.mediation.session.SessionInitializer", listOf("Core", "Sentry")),
    ComponentDescriptor("Mediator", "ir.tapsell.mediation.MediatorInitializer", listOf("Core", "Sentry", "Clock")),
)

/** Android creates this provider as the app starts, and it starts the SDK. */
class TapsellInitProvider : ContentProvider() {
    // Completes postInit only if the Core component registered. If the core failed to start,
    // post-init waiters are never released.
    override fun onCreate(): Boolean {
        ComponentStarter(context!!).start(sdkComponents)
        TapsellInternals.getComponent(CoreComponent::class.java)?.coreLifecycle()?.postInit?.complete()
        return true
    }

    // The provider exists only to run onCreate, so every data call returns null or zero.
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
