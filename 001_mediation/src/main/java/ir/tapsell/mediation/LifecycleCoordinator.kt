package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle

/**
 * The constructor arguments are not kept as properties of this class.
 */
internal class LifecycleCoordinator(coreLifecycle: CoreLifecycle, lifecycle: MediatorLifecycle)
