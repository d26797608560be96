/*
 * Wraps a string in backticks, so abc becomes `abc`.
 */
package ir.tapsell.mediation.billboard

internal object BacktickQuoter : (String) -> String {
    override fun invoke(string: String): String = "`$string`"
}
