/*
 * Takes the core and mediator lifecycles; MediatorComponentImpl caches one instance.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.CoreLifecycle

class InitializationNotifier(
    coreLifecycle: CoreLifecycle,
    lifecycle: MediatorLifecycle,
)
