package ir.tapsell.mediation.billboard

import android.os.Bundle
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tapsell.mediation.AppTestRunner
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.internal.AdEventSender
import ir.tapsell.mediation.billboard.internal.BillboardConfig
import ir.tapsell.mediation.billboard.internal.BillboardRepository
import ir.tapsell.mediation.billboard.internal.BillboardServices
import ir.tapsell.mediation.billboard.internal.CallbackProvider
import ir.tapsell.mediation.billboard.internal.CallbackReportPosterTaskOptions
import ir.tapsell.mediation.billboard.internal.CallbackReporterProvider
import ir.tapsell.mediation.billboard.internal.ClickedAdInfo
import ir.tapsell.mediation.billboard.internal.CoreComponentHolder
import ir.tapsell.mediation.billboard.internal.FailedAdInfo
import ir.tapsell.mediation.billboard.internal.ServiceLocatorProvider
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.hosts.TestServers
import ir.tapsell.mediation.settle
import ir.tapsell.mediation.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/**
 * The billboard's talk with its ad server about shown ads (the stand-in, TestServers.billboard):
 * the ads' events are stored and posted after a debounce, and kept until a post takes them; the
 * ads' callback URLs are called, tried again when they fail, and reported.
 */
@RunWith(AppTestRunner::class)
class EventsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    private val context = RuntimeEnvironment.getApplication()
    private val server get() = TestServers.billboard
    private val base = "http://127.0.0.1:${TestServers.BILLBOARD_PORT}"
    private lateinit var services: BillboardServices

    /** The ad id of this test's ad (the stand-in keeps what all tests sent). */
    private val adId = "events-" + UUID.randomUUID()

    @Before
    fun start() {
        settle() // the start-up: the billboard network starts with the mediator
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        waitFor("the billboard's start") { ServiceLocatorProvider.services != null && CallbackProvider.callback != null }
        services = ServiceLocatorProvider.services
    }

    private val driver get() = WorkManagerTestInitHelper.getTestDriver(context)!!

    private fun works(name: String) = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()

    /**
     * Plays the device's network for the program's work [name] (the test work manager runs work
     * that needs a connection once told its constraints are met): its waiting run starts.
     */
    private fun runQueued(name: String) {
        waitFor("the work $name") { works(name).any { it.state == WorkInfo.State.ENQUEUED } }
        works(name).filter { it.state == WorkInfo.State.ENQUEUED }.forEach {
            driver.setAllConstraintsMet(it.id)
            driver.setInitialDelayMet(it.id)
        }
    }

    private fun eventsPosted() = server.events.filter { it["suggestionId"] == adId }

    private fun eventPosts() = server.received.filter { it.path.endsWith("api/v1/ad/events/gzip") && adId in it.body }

    private fun stored() = services.eventStore.eventList.filter { it.adId == adId }

    @Test
    fun anAdsEventsArePostedTogetherAfterTheDebounce() {
        // An element's click and an element's failure, as the elements report them.
        services.adStateNotifier.clickRelay.accept(ClickedAdInfo(adId, "cta"))
        services.adStateNotifier.failureRelay.accept(FailedAdInfo(adId, "The image could not be loaded"))

        runQueued("tapsell_billboard_event_poster_task")
        waitFor("the events on the server") { eventsPosted().size == 2 }
        assertEquals(setOf("CLICK" to "cta", "FAILURE" to null), eventsPosted().map { it["type"] to it["elementTag"] }.toSet())
        assertEquals("The image could not be loaded", eventsPosted().single { it["type"] == "FAILURE" }["message"])
        // Both came within the debounce time, so one post carried them.
        assertEquals(1, eventPosts().size)
        waitFor("the posted events leave the store") { stored().isEmpty() }
    }

    @Test
    fun eventsAFailedPostLeavesStayStoredUntilAPostTakesThem() {
        val event = Event.Impression(adId)
        services.eventStore.eventList.add(event)

        // A post to an event server that cannot be reached fails, and the event stays.
        val core = CoreComponentHolder.coreComponent
        val unreachable = CoreConfig(core.tapsellMoshi()).apply {
            fetch(Bundle().apply { putString("ir.tapsell.mediation.config.eventApiBaseUrl", "http://127.0.0.1:1/") })
        }
        val offline = BillboardRepository(
            core.deviceInfoModelProvider(),
            BillboardConfig(unreachable, core.tapsellStorage(), core.tapsellMoshi()),
            core.tapsellMoshi(),
            core.serviceGenerator()
        )
        val failed = runBlocking { AdEventSender(services.eventStore, offline, services.billboardConfig).sendAllEvents() }
        assertTrue(failed.isFailure)
        assertEquals(listOf(event), stored())
        assertTrue(eventsPosted().isEmpty())

        // The next post (a new event's debounce schedules the poster) takes it, and it leaves the store.
        services.eventRelay.accept(Unit)
        runQueued("tapsell_billboard_event_poster_task")
        waitFor("the kept event on the server") { eventsPosted().isNotEmpty() }
        assertEquals(listOf("IMPRESSION" to event.id), eventsPosted().map { it["type"] to it["id"] })
        waitFor("the posted event leaves the store") { stored().isEmpty() }
    }

    private fun callerName(tag: String) = "tapsell_billboard_callback_caller_task-$adId~$tag"

    private fun callerWork(tag: String) = works(callerName(tag)).single()

    private fun reportsPosted() = server.callbackReports.filter { it["suggestionId"] == adId }
        .map { it["tag"] to it["success"] }.toSet()

    @Test
    fun callbackUrlsAreCalledAndOneThatKeepsFailingIsReportedAsFailedAfterItsTries() {
        val dispatcher = CallbackProvider.callback
        val reports = CallbackReporterProvider.get().storedReports
        dispatcher.scheduleCallback(adId, Callback.Click("click", "$base/callbacks/$adId", 2, true, true))
        // Nothing answers this URL on the server (404).
        dispatcher.scheduleCallback(adId, Callback.Impression("impression", "$base/nothing/$adId", 2, true, true))

        runQueued(callerName("click"))
        runQueued(callerName("impression"))
        waitFor("the click callback's call") { callerWork("click").state == WorkInfo.State.SUCCEEDED }
        assertEquals(1, server.received.count { it.path.endsWith("/callbacks/$adId") })
        // The failing one waits for its second and last try, and is not reported yet.
        waitFor("the first try of the impression callback") {
            callerWork("impression").run { state == WorkInfo.State.ENQUEUED && runAttemptCount == 1 }
        }
        assertTrue(reports.none { it.adId == adId && it.tag == "impression" })
        runQueued(callerName("impression"))
        waitFor("the last try of the impression callback") { callerWork("impression").state == WorkInfo.State.FAILED }
        assertEquals(2, server.received.count { it.path.endsWith("/nothing/$adId") })

        // The reports are posted (as the start posts the ones it finds stored) and leave the store.
        waitFor("both reports") { (reports.filter { it.adId == adId }.map { it.tag } + reportsPosted().map { it.first }).toSet().size == 2 }
        services.taskScheduler.scheduleTask(CallbackReportPosterTaskOptions.INSTANCE)
        runQueued("tapsell_billboard_callback_report_poster_task")
        waitFor("the reports on the server") { reportsPosted().size == 2 }
        assertEquals(setOf("click" to true, "impression" to false), reportsPosted())
        waitFor("the posted reports leave the store") { reports.none { it.adId == adId } }
    }
}
