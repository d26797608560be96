/*
 * Wraps each AdPages item in a one-element list for the list consumer.
 */
package ir.tapsell.mediation.billboard.internal

internal class ListItemAction(private val consumer: (List<AdPages>) -> Unit) : (AdPages) -> Unit {
    override fun invoke(item: AdPages) {
        consumer.invoke(listOf(item))
    }
}
