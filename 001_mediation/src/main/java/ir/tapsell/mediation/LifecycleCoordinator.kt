/*
 * Declares a lifecycle coordinator constructed from a core lifecycle and a mediator lifecycle.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.CoreLifecycle

internal class LifecycleCoordinator(coreLifecycle: CoreLifecycle, lifecycle: MediatorLifecycle)
