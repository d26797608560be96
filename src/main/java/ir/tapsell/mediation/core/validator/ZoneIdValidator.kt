package ir.tapsell.mediation.core.validator

/** A zone id is written as the app key is: 24 hex digits or a UUID (8-4-4-4-12 hex digits). */
object ZoneIdValidator {
    private val hexKey = Regex("^[a-fA-F0-9]{24}$")
    private val uuid = Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$")

    fun isValid(zoneId: String): Boolean = hexKey.matches(zoneId) || uuid.matches(zoneId)
}
