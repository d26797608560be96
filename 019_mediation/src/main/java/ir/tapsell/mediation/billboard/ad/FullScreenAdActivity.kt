/*
 * Hosts a full-screen billboard ad whose ad id arrives in the launching intent or the saved state.
 * onCreate attaches to the billboard component, looks the ad up in the registry, moves its
 * container into this activity and asks it to draw. Lifecycle callbacks then report resume and
 * pause through the state holder's relays, store the id for recreation, and destroy the ad only on
 * a real finish. Back presses and configuration changes are passed to per-id callbacks in the two
 * stores.
 */
package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ActivityStateHolder
import ir.tapsell.mediation.billboard.AdStorage
import ir.tapsell.mediation.billboard.BillboardAdViewRegistry
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.DisplayCutoutInsets
import ir.tapsell.mediation.billboard.FullScreenAd
import ir.tapsell.mediation.billboard.NoAdIdLogger
import ir.tapsell.mediation.billboard.PendingDrawStore

class FullScreenAdActivity : Activity() {

    lateinit var stateHolder: ActivityStateHolder

    lateinit var onboardAdsHolder: BillboardAdViewRegistry

    lateinit var backButtonClickNotifier: AdStorage

    lateinit var orientationChangeNotifier: PendingDrawStore

    var fullScreenAd: FullScreenAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it is in place before any view is built.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        super.onCreate(savedInstanceState)

        try {
            // Attach activity to billboard component
            val billboardComponent = TapsellInternals.getComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Unable to get billboard component in ad activity")
            // The lateinit fields are read only after this point, and reading one that is still
            // unset throws.
            billboardComponent.attachActivity(this)

            // load full screen ad

            val loadedAd = loadFullScreenAd(intent?.extras ?: savedInstanceState)
            // A missing id or ad closes the activity; fullScreenAd stays null, so later callbacks
            // only log.
            if (loadedAd == null) {
                finishAfterTransition()
                return
            }
            // A non-null activity tells onResume that this first resume follows creation, so no
            // shown event is sent.
            loadedAd.activity = this

            registerBackCallback()

            // Attach view to this activity
            val container = loadedAd.container
            (container.parent as? ViewGroup)?.removeView(container)
            if (Build.VERSION.SDK_INT >= 30) {
                DisplayCutoutInsets.applyTo(container)
            }
            this.setContentView(container)

            // notify ad view to draw screen
            loadedAd.drawPage()
            // This is assigned only after drawPage returns, so a failure in any earlier step
            // leaves it null.
            fullScreenAd = loadedAd
        } catch (e: Exception) {
            Tlog.error(
                BillboardLogTags.mainTag,
                LogTag.T_SHOW,
                BillboardLogTags.errorTag,
                "Unknown error occurred in fullscreen ad activity creation",
                throwable = e
            )
            finishAfterTransition()
        }
    }

    /**
     * Gets the full screen ad stored for the id in the given bundle
     */
    private fun loadFullScreenAd(bundle: Bundle?): FullScreenAd? {
        // Extract adId from the given bundle
        val adId = bundle?.getString("fullscreen-ad-id")
            ?: run {
                // With no id there is nothing to look up, so the failure is logged off the main
                // thread.
                cpuExecutor { NoAdIdLogger.log() }
                return null
            }


        // An entry that is not a FullScreenAd is treated the same as a missing one.
        val loadedAd = onboardAdsHolder[adId] as? FullScreenAd

        if (loadedAd == null)
           cpuExecutor {
               Tlog.error(
                   BillboardLogTags.mainTag,
                   LogTag.T_SHOW,
                   BillboardLogTags.errorTag,
                   "No onboard ad was found with the provided id.",
                   "adId" to adId
               )
           }

        return loadedAd
    }

    private fun registerBackCallback() {
        // Below API 33, back presses arrive through onBackPressed instead.
        if (Build.VERSION.SDK_INT < 33) // API level 33 or greater
            return

        // The dispatcher sends back gestures to handleBackPress, which runs the stored callbacks
        // rather than finishing the activity.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000) {
            handleBackPress(this)
        }
    }

    override fun onResume() {
        super.onResume()

        fullScreenAd?.run {
            // Example: create sets activity, so the first resume returns here. A pause then clears
            // it, and the next resume sends shownRelay and sets it again.
            if (activity != null)
                return

            adInfo.id.run {
                Tlog.trace(
                    BillboardLogTags.mainTag,
                    LogTag.T_SHOW,
                    "Triggering ad resume",
                )

                stateHolder.shownRelay.accept(this)
            }

            activity = this@FullScreenAdActivity
        } ?: run {
            Tlog.error(
                BillboardLogTags.mainTag,
                BillboardLogTags.errorTag,
                "Cannot trigger ad resume due to missing ad info.",
            )
        }
    }

    override fun onPause() {
        super.onPause()

        fullScreenAd?.run {
            this.activity = null

            adInfo.id.run {
                Tlog.trace(
                    BillboardLogTags.mainTag,
                    LogTag.T_SHOW,
                    "Triggering ad pause",
                )

                stateHolder.pauseRelay.accept(this)
            }
        } ?: run {
            Tlog.error(
                BillboardLogTags.mainTag,
                BillboardLogTags.errorTag,
                "Cannot trigger ad resume due to missing ad info.",
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        fullScreenAd?.run {
            // This stores the id under the same key that loadFullScreenAd reads, for use when the
            // intent has no extras.
            outState.putString("fullscreen-ad-id", adInfo.id)
        } ?: run {
            Tlog.error(
                BillboardLogTags.mainTag,
                BillboardLogTags.errorTag,
                "Saved instance was called while no ad info was available."
            )
        }

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // A recreation reloads the same ad by its id, so the ad must not be destroyed here.
        if (isChangingConfigurations)
            return

        fullScreenAd?.run {
            adInfo.id.let {
                stateHolder.destroyAd(it)
            }
        }
    }

    /**
     * super is not called, so back closes nothing unless a stored callback does.
     */
    override fun onBackPressed() = handleBackPress(this)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        fullScreenAd?.run {
            orientationChangeNotifier[adInfo.id]?.invoke()
            // Unit keeps the run result non-null when no callback is stored, so the error log runs
            // only when fullScreenAd is null.
            Unit
        } ?: Tlog.error(
            BillboardLogTags.mainTag,
            BillboardLogTags.errorTag,
            "Config change was called while no ad info was available."
        )
    }

    companion object {
        private fun handleBackPress(activity: FullScreenAdActivity) {
            activity.fullScreenAd?.run {
                // Each callback stored for this ad runs in list order; if none are stored, nothing
                // happens.
                activity.backButtonClickNotifier[adInfo.id]?.forEach { it.invoke() }
            }
        }
    }
}
