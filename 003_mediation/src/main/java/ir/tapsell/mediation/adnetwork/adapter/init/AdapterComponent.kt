package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent

/**
 * The component an ad network's initializer builds and registers under the network's name.
 */
interface AdapterComponent : TapsellModuleComponent
