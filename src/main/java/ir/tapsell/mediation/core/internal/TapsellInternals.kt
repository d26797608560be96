package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import java.util.concurrent.ConcurrentHashMap

/** The registry of the SDK's started components, by the type they are looked up with. */
object TapsellInternals {
    private val components = ConcurrentHashMap<Class<*>, Any>()
    private val names = ConcurrentHashMap<Class<*>, String>()
    /** The platforms (flutter, reactnative, ...) whose bridges registered themselves. */
    val platforms: Set<String> get() = synchronized(this) { registeredPlatforms.toSet() }
    private val registeredPlatforms = mutableSetOf<String>()

    /** The app's mediation key, as the mediator read it from the manifest. */
    lateinit var mediationApplicationId: String

    fun getApplicationId(): String = mediationApplicationId

    /** The names of the registered components, in the order they were registered. */
    val componentNames: List<String> get() = synchronized(this) { registered.toList() }
    private val registered = mutableListOf<String>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(cls: Class<T>): T? = components[cls] as T?

    fun <T> requireComponent(cls: Class<T>): T =
        getComponent(cls) ?: throw ComponentNotAvailableException(cls.simpleName)

    @Synchronized
    fun <T> registerComponent(name: String, cls: Class<T>, component: T) {
        components[cls] = component as Any
        names.put(cls, name)?.let { registered.remove(it) }
        registered += name
    }

    @Synchronized
    fun registerPlatform(name: String) {
        registeredPlatforms += name
    }
}
