/*
 * Bundles the consent handler and both lifecycles that consent tasks read from.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.CoreLifecycle

internal class ConsentTaskContext(
    val userConsentHandler: GdprManager,
    val coreLifecycle: CoreLifecycle,
    val lifecycle: LifecycleController
)
