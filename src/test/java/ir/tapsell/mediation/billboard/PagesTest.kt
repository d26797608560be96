package ir.tapsell.mediation.billboard

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.internal.AdPage
import ir.tapsell.mediation.billboard.internal.AdPages
import ir.tapsell.mediation.billboard.internal.AdRegistryProvider
import ir.tapsell.mediation.billboard.internal.AdResponseMapper
import ir.tapsell.mediation.billboard.internal.CoreComponentHolder
import ir.tapsell.mediation.billboard.internal.ProgressRelayHolder
import ir.tapsell.mediation.billboard.internal.applyPlaceholder
import ir.tapsell.mediation.billboard.internal.removePlaceholder
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.launchStartedActivities
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.startedActivities
import ir.tapsell.mediation.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The billboard's page sequencing: a shown ad draws its pages one after the other, each when the
 * page before it is dismissed, ends after its last page, and rewards its user only when its reward
 * pages completed; an element's loading spinner turns only while its view shows it.
 */
@RunWith(AppTestRunner::class)
class PagesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    // The ads that the started app's ad state notifier reported hidden (ended) and rewarded.
    private val hidden = CopyOnWriteArrayList<String>()
    private val rewarded = CopyOnWriteArrayList<String>()

    @Before
    fun app() {
        settle() // the app's start-up, with the billboard network's
        val notifier = ProgressRelayHolder.instance!!
        notifier.hiddenRelay.justDo { hidden += it }
        notifier.rewardRelay.justDo { rewarded += it }
    }

    /** A rectangle element [tag]; a click on it dismisses its page when [dismisses]. */
    private fun rectangle(tag: String, dismisses: Boolean): String {
        val size = """{"width":{"type":"PERCENTAGE","amount":0.5},"height":{"type":"PERCENTAGE","amount":0.5}}"""
        val action = if (dismisses) "DISMISS" else "NO_ACTION"
        return """{"type":"Rectangle","tag":"$tag","size":{"portrait":$size,"landscape":$size},""" +
            """"position":{"portrait":{},"landscape":{}},"visibility":{"portrait":true,"landscape":true},""" +
            """"appearTime":{"type":"EXACT","delay":0},"mandatory":false,""" +
            """"onClick":{"type":"INTERNAL","action":"$action"},"backgroundColor":"#ffffff"}"""
    }

    /** A page [tag] of one rectangle, dismissed [dismissMs] ms after it is drawn (never if null), completed after [completeMs] ms. */
    private fun page(tag: String, dismissMs: Long?, completeMs: Long, dismissClick: Boolean = false): String =
        """{"tag":"$tag","backgroundColor":"#000000","elements":[${rectangle("$tag-element", dismissClick)}],""" +
            (dismissMs?.let { """"dismissTime":{"type":"EXACT","delay":$it},""" } ?: "") +
            """"completeTime":{"type":"EXACT","delay":$completeMs}}"""

    /**
     * Shows a rewarded ad of [pages] as the adapters do: the ad server's answer read with the app's
     * Moshi and mapped into pages, the ad registered under its id, and its show started.
     */
    private fun show(pages: List<String>, rewardPages: List<String>): AdPages {
        val id = UUID.randomUUID().toString()
        val answer = """{"suggestionId":"$id","pages":[${pages.joinToString(",")}],""" +
            """"rewardPages":[${rewardPages.joinToString(",") { "\"$it\"" }}]}"""
        val response = CoreComponentHolder.coreComponent.tapsellMoshi().adapter(AdResponseModel::class.java).fromJson(answer)!!
        val ad = AdResponseMapper.toAdPages(response, AdType.REWARDED)
        AdRegistryProvider.registry.register(id, ad, FrameLayout(RuntimeEnvironment.getApplication()))
        ProgressRelayHolder.instance!!.triggerShowInit(id)
        return ad
    }

    /** Whether [page]'s elements are on the ad's screen. */
    private fun drawn(page: AdPage) = page.elements.all { it.view?.parent != null && it.view?.visibility == View.VISIBLE }

    /** Runs the app's main thread (and the activities it starts) for [ms] milliseconds. */
    private fun runFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            launchStartedActivities()
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun theNextPageIsDrawnWhenThePageBeforeItIsDismissed() {
        val shownAt = System.currentTimeMillis()
        val ad = show(listOf(page("first", dismissMs = 5_000, completeMs = 0), page("second", null, 0)), emptyList())
        val (first, second) = ad.pages
        waitFor("the first page") { drawn(first) }
        runFor(300)
        assertTrue("the second page came before the first one's dismiss time", drawn(first) && !drawn(second))

        waitFor("the second page") { drawn(second) }
        val after = System.currentTimeMillis() - shownAt
        assertTrue("the second page came $after ms after the show, before the first one's dismiss time", after >= 5_000)
        assertFalse("the first page stayed on screen", drawn(first))
        assertFalse("the ad ended with a page left", ad.id in hidden)
    }

    @Test
    fun theAdEndsWhenItsLastPageIsDismissed() {
        val ad = show(listOf(page("first", dismissMs = 300, completeMs = 0), page("last", null, 0, dismissClick = true)), emptyList())
        waitFor("the last page") { drawn(ad.pages[1]) }
        runFor(300)
        assertFalse("the ad ended before its last page was dismissed", ad.id in hidden)

        ad.pages[1].elements.single().view!!.performClick() // its dismiss click
        waitFor("the ad's end") { ad.id in hidden }
        waitFor("the ad's screen to close") { (startedActivities.last() as FullScreenAdActivity).isFinishing }
    }

    @Test
    fun theUserIsRewardedOnlyWhenTheRewardPageCompleted() {
        // the reward page is dismissed (closed) before it completes
        val skipped = show(listOf(page("reward", null, completeMs = 60_000, dismissClick = true)), listOf("reward"))
        waitFor("the skipped ad's page") { drawn(skipped.pages[0]) }
        skipped.pages[0].elements.single().view!!.performClick()
        waitFor("the skipped ad's end") { skipped.id in hidden }
        settle()
        assertFalse("a skipped ad rewarded its user", skipped.id in rewarded)

        val watched = show(listOf(page("reward", null, completeMs = 0, dismissClick = true)), listOf("reward"))
        waitFor("the watched ad's completed page") { drawn(watched.pages[0]) && watched.pages[0].isCompleted() }
        watched.pages[0].elements.single().view!!.performClick()
        waitFor("the watched ad's reward") { watched.id in rewarded }
    }

    /** The loading spinner that [image] shows as its placeholder. */
    private fun spinner(image: ImageView) = (image.foreground as FitDrawableWrapper).backing

    /** Counts [drawable]'s redraws from now on. */
    private fun redraws(drawable: Drawable): AtomicInteger {
        val redraws = AtomicInteger()
        drawable.callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) { redraws.incrementAndGet() }
            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = Unit
            override fun unscheduleDrawable(who: Drawable, what: Runnable) = Unit
        }
        return redraws
    }

    @Test
    fun aLoadingSpinnerStopsTurningOnceItsImageDropsIt() {
        // an image element's view in a shown window, with the placeholder it shows until its image
        // arrives
        val image = ImageView(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(image)
        activity.window.decorView.viewRootImpl.dispatchAppVisibility(true) // as the window manager does
        image.applyPlaceholder(Placeholder.Circular(color = null))
        val shown = redraws(spinner(image))
        ShadowLooper.idleMainLooper()
        assertTrue("the shown spinner did not turn", shown.get() > 0)

        image.applyPlaceholder(Placeholder.Circular(color = null))
        val spinner = spinner(image)
        image.removePlaceholder() // as the image element does once its image is loaded
        val dropped = redraws(spinner)
        ShadowLooper.idleMainLooper()
        assertEquals("the dropped spinner kept turning", 0, dropped.get())
    }
}
