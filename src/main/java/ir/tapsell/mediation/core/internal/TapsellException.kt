/*
 * The SDK's unchecked exception, carrying a message and an optional cause.
 */
package ir.tapsell.mediation.core.internal

open class TapsellException @JvmOverloads constructor(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
