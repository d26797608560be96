/*
 * Wraps each AdPages item in a one-element list for the list consumer.
 */
package ir.tapsell.mediation.billboard.internal

class ListItemAction(private val consumer: ListConsumer<AdPages>) : (AdPages) -> Unit {
    override fun invoke(item: AdPages) {
        consumer.invoke(listOf(item))
    }
}
