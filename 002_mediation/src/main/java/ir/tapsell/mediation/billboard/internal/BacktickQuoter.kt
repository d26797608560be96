/*
 * Wraps text in backticks, so abc becomes `abc` as a script literal.
 */
package ir.tapsell.mediation.billboard.internal

internal object BacktickQuoter : (String) -> CharSequence {
	override fun invoke(text: String): CharSequence {
		return "`$text`"
	}
}
