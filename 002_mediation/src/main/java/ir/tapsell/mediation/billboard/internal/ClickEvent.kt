/*
 * Holds a click's action, URI and target fields; toString labels it IntentData and prints null
 * fields as null.
 */
package ir.tapsell.mediation.billboard.internal

data class ClickEvent(
    val actionType: String,
    val uri: String,
    val isService: String?,
    val requestCode: String,
    val packageName: String?
) {
    override fun toString(): String =
        "IntentData(actionType=$actionType, uri=$uri, isService=$isService, requestCode=$requestCode, packageName=$packageName)"
}
