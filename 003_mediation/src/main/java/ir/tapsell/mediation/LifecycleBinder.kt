package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle

/**
 * Takes both lifecycles as constructor arguments and keeps no properties.
 */
class LifecycleBinder(
    coreLifecycle: CoreLifecycle,
    lifecycle: MediatorLifecycle
)
