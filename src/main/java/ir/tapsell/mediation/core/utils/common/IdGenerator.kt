/*
 * Each call returns a new random UUID as a string.
 */
package ir.tapsell.mediation.core.utils.common

import java.util.UUID

object IdGenerator {
    fun generateId(): String = UUID.randomUUID().toString()
}
