/*
 * Presents a billboard ad through FullScreenAdActivity. attach adds a fresh root layout to the
 * container. show stores a callback under the ad id that reattaches the current page and
 * pause-layout elements, then launches the activity with that id as an extra. close finishes the
 * ad through the activity reference and does nothing while activity is null.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

internal abstract class FullScreenBillboardAd(
    ad: AdPages,
    container: FrameLayout
) : BillboardAdPresenter(ad, container) {

    /**
     * Throws ClassCastException if the billboard component is not an ElementRegistry.
     */
    private val todoRegistry = (billboardComponent as ElementRegistry).todoRegistry()
    var activity: FullScreenAdActivity? = null

    override fun attach(context: Context) {
        layout = createLayout().also { container.addView(it) }
    }

    override fun show(context: Context) {
        // Re-attaches the current page and its dim layout elements to the existing layouts
        val todo: () -> Unit = {
            layout?.let { ctaLayout ->
                getCurrentPage()?.let { page ->

                    page.viewRegistry.reattachElements(ctaLayout, page.elements)

                    val drawer = page.layoutController
                    val pauseLayout = page.pauseLayout
                    val dimLayout = drawer.dimLayout
                    // The pause overlay is reattached only once the drawer has already built its
                    // dim layout and the page has a pause layout.
                    if (dimLayout != null && pauseLayout != null) {
                        drawer.layoutDrawHelper.reattachElements(dimLayout, pauseLayout.elements)
                    }
                }
            }
        }
        todoRegistry.todos[ad.id] = todo

        val intent =
            Intent(context, FullScreenAdActivity::class.java)
                .putExtra("fullscreen-ad-id", ad.id)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        context.startActivity(intent)
    }

    override fun close() {
        activity?.finishAd()
    }
}
