/*
 * Wraps an argument in backticks, so abc becomes `abc`.
 */
package ir.tapsell.mediation.billboard.internal

internal object ScriptArgFormatter : Function1<String, String> {
    override fun invoke(arg: String): String {
        return "`$arg`"
    }
}
