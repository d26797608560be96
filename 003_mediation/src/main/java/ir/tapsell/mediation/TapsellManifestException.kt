/*
 * Thrown while the mediator starts when the app's manifest does not give a valid mediation key.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.TapsellException

class TapsellManifestException(message: String) : TapsellException(message)
