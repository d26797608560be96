/*
 * Signals an invalid Billboard ad state, prefixing the caller's message with a fixed phrase.
 */
package ir.tapsell.mediation.billboard.ad.state

import ir.tapsell.mediation.core.internal.TapsellException

internal class IllegalAdStateException(message: String) : TapsellException(
    "Illegal Billboard ad state was encountered: $message"
)
