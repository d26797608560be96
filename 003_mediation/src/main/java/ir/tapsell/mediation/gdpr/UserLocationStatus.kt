/*
 * Records whether the user is inside or outside GDPR countries, or is still unknown.
 */
package ir.tapsell.mediation.gdpr

enum class UserLocationStatus {
    INSIDE_GDPR_COUNTRIES,
    OUTSIDE_GDPR_COUNTRIES,
    UNKNOWN;

    fun isEurope(): Boolean = this == INSIDE_GDPR_COUNTRIES
    fun isUnknown(): Boolean = this == UNKNOWN
    fun ifStoredAlready(todo: (UserLocationStatus) -> Unit) {
        if (isUnknown()) return
        todo.invoke(this)
    }

    companion object {
        /**
         * Indexes by ordinal: 0 gives INSIDE_GDPR_COUNTRIES and 2 gives UNKNOWN; a value outside
         * 0..2 throws.
         */
        fun fromInt(value: Int): UserLocationStatus = enumValues<UserLocationStatus>()[value]
    }
}
