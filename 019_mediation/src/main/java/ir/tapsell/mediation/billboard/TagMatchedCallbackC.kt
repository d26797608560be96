package ir.tapsell.mediation.billboard

// Runs the callback only for the element tag it was created with.
internal class TagMatchedCallbackC(private val tag: String, private val callback: () -> Unit) :
    Function1<String, Unit> {
    override fun invoke(tag: String) {
        // Tags are compared by value. Any other tag is a no-op.
        if (tag == this@TagMatchedCallbackC.tag) {
            callback.invoke()
        }
    }
}
