package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.DisappearCallback

// Runs the callback only for the element tag it was created with.
internal class TagMatchedCallbackB(private val tag: String, private val callback: DisappearCallback) :
    Function1<String, Unit> {
    override fun invoke(tag: String) {
        // The same tag filter, but it forwards to a DisappearCallback instead of a plain lambda.
        if (tag == this@TagMatchedCallbackB.tag) {
            callback.invoke()
        }
    }
}
