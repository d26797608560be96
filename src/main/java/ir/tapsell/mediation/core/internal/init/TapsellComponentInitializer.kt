package ir.tapsell.mediation.core.internal.init

import android.content.Context
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Starts one component of the SDK. Every component's [preInitialize] runs before any
 * [postInitialize], each in dependency order; the components that [getSubComponents] lists are
 * started after their parent.
 */
abstract class TapsellComponentInitializer {
    open fun preInitialize(context: Context) {}
    open fun postInitialize(context: Context) {}
    open fun getSubComponents(): List<ComponentDescriptor> = emptyList()
}

/** Names a component, the class that starts it, and the components it needs started first. */
open class ComponentDescriptor(
    val name: String,
    val initializerClass: String,
    val dependencies: List<String> = emptyList(),
    val gdprClass: String? = null
)

class ComponentNotAvailableException(componentName: String) :
    TapsellException("The $componentName component is not available")

/** Marks the components that the SDK's modules register. */
interface TapsellModuleComponent
