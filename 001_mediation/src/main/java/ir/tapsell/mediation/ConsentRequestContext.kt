/*
 * Bundles the consent manager and both lifecycles that the consent-storing actions read.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle

internal class ConsentRequestContext(
    val userConsentHandler: GdprConsentManager,
    val coreLifecycle: CoreLifecycle,
    val lifecycle: MediatorLifecycle
)
