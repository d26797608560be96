/*
 * The first phase builds the clock component from the core storage and registers it under "Clock".
 * The second phase uses that same field, so preInitialize must run first.
 */
package ir.tapsell.mediation.clock

import android.content.Context
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.clock.internal.TapsellClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer

/** Registers the clock; its post phase starts the NTP sync. */
internal class ClockInitializer : TapsellComponentInitializer() {
    private lateinit var component: ClockComponent

    override fun preInitialize(context: Context) {
        // With no core component there is no storage, so setup stops here.
        val core = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        component = TapsellClockComponent(context.applicationContext, core.tapsellStorage())
        TapsellInternals.registerComponent("Clock", ClockComponent::class.java, component)
    }

    override fun postInitialize(context: Context) {
        // Only queues the first sync on the CPU executor; the call returns before any NTP reply.
        component.clock().initialize()
    }
}
