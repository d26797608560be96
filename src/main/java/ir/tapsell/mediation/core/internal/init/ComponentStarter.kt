package ir.tapsell.mediation.core.internal.init

import android.content.Context
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Starts components from their descriptors: each one once all its dependencies have passed
 * their pre phase, first every pre phase, then every post phase in the same order. A component
 * whose class is not in the app is left out; one whose dependency is missing or failed is not
 * started and fails with [ComponentNotAvailableException]. One component's failure does not stop
 * the others.
 */
internal class ComponentStarter(private val context: Context) {
    val started = mutableListOf<String>()
    val failures = mutableMapOf<String, Throwable>()

    fun start(descriptors: List<ComponentDescriptor>) {
        val pending = descriptors.toMutableList()
        val initializers = mutableListOf<TapsellComponentInitializer>()
        while (true) {
            val next = pending.firstOrNull { d -> d.dependencies.all { it in started } } ?: break
            pending.remove(next)
            val initializer = load(next) ?: continue
            try {
                initializer.preInitialize(context)
            } catch (t: Throwable) {
                fail(next.name, t)
                continue
            }
            started += next.name
            initializers += initializer
            pending += initializer.getSubComponents()
        }
        pending.forEach { d -> fail(d.name, ComponentNotAvailableException(d.dependencies.first { it !in started })) }
        initializers.zip(started.toList()).forEach { (initializer, name) ->
            try {
                initializer.postInitialize(context)
            } catch (t: Throwable) {
                fail(name, t)
            }
        }
    }

    private fun load(descriptor: ComponentDescriptor): TapsellComponentInitializer? = try {
        Class.forName(descriptor.initializerClass).getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance() as TapsellComponentInitializer
    } catch (e: ClassNotFoundException) {
        Tlog.debug("Init", "Component is not in the app", "component" to descriptor.name)
        null
    } catch (t: Throwable) {
        fail(descriptor.name, t)
        null
    }

    private fun fail(name: String, t: Throwable) {
        failures[name] = t
        Tlog.error("Init", "Component failed to start", t, "component" to name)
    }
}
