package ir.tapsell.mediation.core.internal

open class TapsellException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
