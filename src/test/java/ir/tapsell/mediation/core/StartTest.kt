/*
 * Checks component start-up. In the running app, components come up in dependency order: Core,
 * Sentry, Clock, Session, Mediator, then the app's ad networks. A ComponentStarter given
 * descriptors out of order starts what it can. It records a failure for a component that depends
 * on one not started, or whose class is not an initializer.
 */
package ir.tapsell.mediation.core

import org.robolectric.RuntimeEnvironment
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.ComponentStarter
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.session.di.SessionComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ir.tapsell.mediation.AppTestRunner

@RunWith(AppTestRunner::class)
class StartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    @Test
    fun appStartBringsUpTheComponentsInDependencyOrder() {
        val names = TapsellInternals.componentNames
        // Only the first five names are fixed; the ad networks after them vary with the app.
        assertEquals(listOf("Core", "Sentry", "Clock", "Session", "Mediator"), names.take(5))
        assertTrue("Chartboost" in names.drop(5)) // then the ad networks of the app, which the mediator lists
        listOf(CoreComponent::class.java, SentryComponent::class.java, ClockComponent::class.java, SessionComponent::class.java)
            .forEach { assertNotNull(it.simpleName, TapsellInternals.getComponent(it)) }
    }

    @Test
    fun componentsWithoutTheirDependenciesFailAndTheOthersStart() {
        val starter = ComponentStarter(RuntimeEnvironment.getApplication())
        // Session is listed before Core and names Sentry, which is not listed at all.
        starter.start(
            listOf(
                ComponentDescriptor("Session", "ir.tapsell.mediation.session.SessionInitializer", listOf("Core", "Sentry")),
                ComponentDescriptor("Absent", "ir.tapsell.mediation.NoSuchInitializer"),
                ComponentDescriptor("NotAnInitializer", "java.lang.Object"),
                ComponentDescriptor("AfterAbsent", "ir.tapsell.mediation.clock.ClockInitializer", listOf("Absent")),
                ComponentDescriptor("Core", "ir.tapsell.mediation.core.internal.CoreInitializer"),
            )
        )
        // Only Core starts. Session fails for want of Sentry. AfterAbsent fails because Absent
        // never started. Object fails the cast to an initializer. Absent itself is neither started
        // nor listed among the failures.
        assertEquals(listOf("Core"), starter.started)
        assertTrue(starter.failures["Session"] is ComponentNotAvailableException)
        assertTrue(starter.failures["AfterAbsent"] is ComponentNotAvailableException)
        assertTrue(starter.failures["NotAnInitializer"] is ClassCastException)
        assertEquals(setOf("Session", "AfterAbsent", "NotAnInitializer"), starter.failures.keys)
    }
}
