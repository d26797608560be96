/*
 * Pairs a Time position with a no-argument callback as an immutable value.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

internal data class PositionTrigger(val position: Time, val callback: () -> Unit)
