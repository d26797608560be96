package ir.tapsell.mediation.core.internal

import android.content.pm.ApplicationInfo
import ir.tapsell.mediation.core.di.CoreComponent

/** Whether the app runs as a debuggable (development) build. */
fun development(): Boolean {
    val flags = TapsellInternals.getComponent(CoreComponent::class.java)?.context()?.applicationInfo?.flags ?: 0
    return flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
