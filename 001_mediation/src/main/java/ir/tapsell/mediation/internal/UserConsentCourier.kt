/*
 * Groups the consent handler and lifecycles that consent scheduling actions share.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.GdprManager
import ir.tapsell.mediation.core.internal.CoreLifecycle

class UserConsentCourier(
    val userConsentHandler: GdprManager,
    val coreLifecycle: CoreLifecycle,
    val lifecycle: MediatorLifecycle
)
