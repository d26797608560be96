/*
 * Declares a binder built from a core lifecycle and a mediator lifecycle.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.CoreLifecycle

internal class LifecycleBinder(
    coreLifecycle: CoreLifecycle,
    lifecycle: MediatorLifecycle
)
