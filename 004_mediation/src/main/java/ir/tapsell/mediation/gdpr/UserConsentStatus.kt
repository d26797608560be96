/*
 * Models a user's consent as approved, rejected or unknown, and runs callbacks only once a choice
 * exists.
 */
package ir.tapsell.mediation.gdpr

enum class UserConsentStatus(val value: Boolean? = null) {
    APPROVED(true),
    REJECTED(false),
    UNKNOWN(null);

    fun isUnknown() = this == UNKNOWN

    fun ifSelectedByUser(todo: (status: Boolean) -> Unit) = value?.let { value -> todo(value) }

    fun ifSelectedByUser(todo: (status: UserConsentStatus) -> Unit) {
        if (isUnknown()) return
        todo(this)
    }

    companion object {
        /**
         * Uses declaration order, so 0 is APPROVED and 2 is UNKNOWN; any other index throws.
         */
        fun  fromIndex(index: Int) = UserConsentStatus.values()[index]
    }
}
