/*
 * Shows a full-screen billboard ad already held in a shared registry, found by the id string in
 * the launch extras or saved state. onCreate fills the lateinit fields through the injector, looks
 * the ad up, attaches its container view and draws the next page. After that, lifecycle,
 * back-press and configuration events are forwarded, keyed by the ad id, to the injected objects.
 * currentAd is set only when setup completes, and each later callback skips its work while it is
 * null.
 */
package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.AdStateTracker
import ir.tapsell.mediation.billboard.internal.AdTodoRegistry
import ir.tapsell.mediation.billboard.internal.BillboardAdRegistry
import ir.tapsell.mediation.billboard.internal.BillboardComponent2
import ir.tapsell.mediation.billboard.internal.BillboardTags
import ir.tapsell.mediation.billboard.internal.FullScreenAdActivityInjector
import ir.tapsell.mediation.billboard.internal.FullScreenBillboardAd
import ir.tapsell.mediation.billboard.internal.NoAdIdErrorLogger
import ir.tapsell.mediation.billboard.internal.OnboardAdNotFoundLogger
import ir.tapsell.mediation.billboard.internal.WindowInsetsHelper
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

internal class FullScreenAdActivity : Activity() {

    /**
     * restoreAd casts entries to FullScreenBillboardAd, so an id mapped to another ad type counts
     * as not found.
     */
    lateinit var onboardAdsHolder: BillboardAdRegistry

    lateinit var stateHolder: AdStateNotifier

    /**
     * Maps an ad id to back-press listeners, all of which run on each back event.
     */
    lateinit var backButtonClickNotifier: AdStateTracker

    lateinit var orientationChangeNotifier: AdTodoRegistry

    @JvmField
    var currentAd: FullScreenBillboardAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so it applies to the window.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)

        try {
            // The injector must run before restoreAd, which reads the lateinit registry; any
            // exception here lands in the catch, which logs and finishes.
            TapsellInternals.getComponent(BillboardComponent2::class.java)
                ?: throw TapsellException("Unable to get billboard component in ad activity")
            FullScreenAdActivityInjector.inject(this)

            // Saved state is consulted only when the intent carries no extras bundle at all.
            val ad = restoreAd(intent?.extras ?: savedInstanceState)

            if (ad != null) {
                // Set here so the first onResume does not report a show start; onPause clears it
                // so later resumes do.
                ad.activity = this

                registerBackCallback()

                // A view can have only one parent, so setContentView would throw if the container
                // were still attached elsewhere.
                val view = ad.container
                (view.parent as? ViewGroup)?.removeView(view)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowInsetsHelper.applyWindowInsets(view)
                }

                setContentView(view)
                ad.drawNextPage()
                currentAd = ad
            } else {
                finishAfterTransition()
            }
        } catch (e: Exception) {
            Tlog.error(
                BillboardTags.tag, LogTag.T_SHOW,
                BillboardTags.errorTag, "Unknown error occurred in fullscreen ad activity creation", e
            )
            finishAfterTransition()
        }
    }

    override fun onResume() {
        super.onResume()

        // A null ad.activity means onPause ran since the last attach, so this resume is a return
        // to the foreground: the id goes to showStartedRelay before the activity is re-attached.
        val ad = currentAd

        if (ad == null) {
            Tlog.error(
                BillboardTags.tag,
                BillboardTags.errorTag,
                "Cannot trigger ad resume due to missing ad info."
            )
        } else if (ad.activity == null) {
            val adId = ad.info.id
            Tlog.trace(BillboardTags.tag, LogTag.T_SHOW, "Triggering ad resume")
            stateHolder.showStartedRelay.accept(adId)
            ad.activity = this
        }
    }

    override fun onPause() {
        super.onPause()

        val ad = currentAd
        ad?.activity = null
        if (ad == null) {
            Tlog.error(
                BillboardTags.tag,
                BillboardTags.errorTag,
                "Cannot trigger ad resume due to missing ad info."
            )
        } else {
            val adId = ad.info.id
            Tlog.trace(BillboardTags.tag, LogTag.T_SHOW, "Triggering ad pause")
            stateHolder.pauseRelay.accept(adId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val ad = currentAd
        if (ad == null) {
            Tlog.error(
                BillboardTags.tag,
                BillboardTags.errorTag,
                "Saved instance was called while no ad info was available."
            )
        } else {
            outState.putString("fullscreen-ad-id", ad.info.id)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()

        val ad = currentAd

        // Destroys caused by a configuration change are not reported, since the activity is being
        // recreated.
        if (!isChangingConfigurations && ad != null) {
            val adId = ad.info.id
            stateHolder.triggerDestroy(adId)
        }
    }

    override fun onBackPressed() {
        val ad = currentAd
        if (ad != null) {
            // super is not called, so back never finishes the activity here; closing is left to
            // this id's listeners, and an id without listeners ignores the press.
            backButtonClickNotifier.adIds[ad.info.id]?.forEach { it.invoke() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val ad = currentAd
        if (ad == null) {
            Tlog.error(
                BillboardTags.tag,
                BillboardTags.errorTag,
                "Config change was called while no ad info was available."
            )
        } else {
            // Runs the single pending action for this id, if any; this call does not remove it.
            orientationChangeNotifier.pendingTodos[ad.info.id]?.invoke()
        }
    }

    fun restoreAd(state: Bundle?): FullScreenBillboardAd? {
        // A null bundle or missing key logs and returns null; an id absent from the registry is
        // logged and also yields null.
        val adId = state?.getString("fullscreen-ad-id")

        if (adId == null) {
            cpuExecutor(task = NoAdIdErrorLogger.task)
            return null
        }

        val billboardAd = onboardAdsHolder.ads[adId] as? FullScreenBillboardAd

        if (billboardAd == null) {
            cpuExecutor(OnboardAdNotFoundLogger(adId = adId))
        }

        return billboardAd
    }

    fun registerBackCallback() {
        // The dispatcher exists only on API 33 and above, where 1000 is passed as the callback
        // priority; older versions rely on onBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Forward system back events to the ad's back-button listeners.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(1000) {
                val ad = currentAd
                if (ad != null) {
                    backButtonClickNotifier.adIds[ad.info.id]?.forEach { it.invoke() }
                }
            }
        }
    }
}
