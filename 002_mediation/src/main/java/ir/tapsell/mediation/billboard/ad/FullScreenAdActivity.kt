/*
 * Hosts a full-screen billboard ad. On creation it injects its dependencies, looks up the ad by
 * the id in the intent extras or the saved state, attaches itself to the ad, shows the ad's
 * container view and draws the next page. Pause and resume are reported to the progress relay
 * under the ad id, and that id's state is cleared only on a real destroy, not on a configuration
 * change. Back presses and configuration changes are forwarded to listeners registered for the
 * same ad id.
 */
package ir.tapsell.mediation.billboard.ad

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.internal.BackButtonClickNotifier
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardInjector
import ir.tapsell.mediation.billboard.internal.BillboardAdRegistry
import ir.tapsell.mediation.billboard.internal.FullScreenBillboardAd
import ir.tapsell.mediation.billboard.internal.NoAdIdErrorLogger
import ir.tapsell.mediation.billboard.internal.NoOnboardAdErrorLogger
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.StatusBarHelper
import ir.tapsell.mediation.billboard.internal.TodoRegistry
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

internal class FullScreenAdActivity : Activity() {

    /**
     * This stays null until setup in onCreate succeeds, and every callback below checks it, so
     * null means no ad is attached.
     */
    var billboardAd: FullScreenBillboardAd? = null
    /**
     * The injected fields are filled by BillboardInjector.inject. Callbacks reach them only after
     * billboardAd is set, which happens after injection.
     */
    lateinit var onboardAdsHolder: BillboardAdRegistry
    lateinit var stateHolder: AdStateNotifier
    lateinit var backButtonClickNotifier: BackButtonClickNotifier
    lateinit var orientationChangeNotifier: TodoRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it is in place when the window is
        // created.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)

        try {
            // Throwing here sends a missing component into the catch block, which logs the error
            // and finishes the activity.
            if (TapsellInternals.getComponent(BillboardComponent::class.java) == null) {
                throw TapsellException("Unable to get billboard component in ad activity")
            }
            BillboardInjector.inject(this)
            // Intent extras take priority, and the saved state is used only when the intent has
            // none. Both carry the id under the key that onSaveInstanceState writes.
            val extras = intent?.extras ?: savedInstanceState
            val billboardAd = restoreBillboardAd(extras)
            if (billboardAd != null) {
                // Setting activity here means the first onResume after creation sees it as
                // non-null and skips the resume relay.
                billboardAd.activity = this
                registerBackInvokedCallback()
                val container = billboardAd.container
                (container.parent as? ViewGroup)?.run { removeView(container) }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    StatusBarHelper.installInsetsListener(container)
                }
                setContentView(container)
                billboardAd.drawNextPage()
                // This is assigned last, so if anything above throws, the field stays null and the
                // callbacks treat the activity as having no ad.
                this.billboardAd = billboardAd
            } else {
                finishAd()
            }
        } catch (e: Exception) {
            Tlog.error(
                BillboardLogTags.billboardTag,
                LogTag.T_SHOW,
                BillboardLogTags.errorTag,
                "Unknown error occurred in fullscreen ad activity creation",
                e
            )
            finishAd()
        }
    }

    override fun onResume() {
        super.onResume()
        val billboardId = billboardAd?.ad?.id
        if (billboardId != null) {
            // The resume relay fires only after onPause has cleared activity. Creation followed by
            // resume sends nothing, while pause followed by resume sends one resume and attaches
            // the activity again.
            if (billboardAd?.activity == null) {
                Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad resume")
                stateHolder.resumeRelay.accept(billboardId)
                billboardAd?.activity = this
            }
        } else Tlog.error(BillboardLogTags.billboardTag, BillboardLogTags.errorTag, "Cannot trigger ad resume due to missing ad info.")
    }

    override fun onPause() {
        super.onPause()
        // A local copy lets the null checks smart-cast the mutable property.
        val billboardAd = billboardAd
        billboardAd?.activity = null
        val billboardId = billboardAd?.ad?.id
        if (billboardId != null) {
            Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad pause")
            stateHolder.pauseRelay.accept(billboardId)
        } else Tlog.error(BillboardLogTags.billboardTag, BillboardLogTags.errorTag, "Cannot trigger ad resume due to missing ad info.")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        billboardAd?.apply {
            // This key is the one restoreBillboardAd reads when the activity is recreated.
            outState.putString("fullscreen-ad-id", ad.id)
        } ?: Tlog.error(BillboardLogTags.billboardTag, BillboardLogTags.errorTag, "Saved instance was called while no ad info was available.")
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        val billboardAd = billboardAd
        // During a configuration change the state is kept, because the recreated activity restores
        // the same id from the saved state.
        if (!isChangingConfigurations && billboardAd != null) {
            stateHolder.triggerDestroy(billboardAd.ad.id)
        }
    }

    override fun onBackPressed() {
        // Every listener for the id is called and super is not, so the back key does not close the
        // activity by itself.
        billboardAd?.apply { backButtonClickNotifier.listeners[ad.id]?.forEach { it() } }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        billboardAd?.also { orientationChangeNotifier.todos[it.ad.id]?.invoke() }
            ?: Tlog.error(BillboardLogTags.billboardTag, BillboardLogTags.errorTag, "Config change was called while no ad info was available.")
    }

    fun finishAd() {
        finishAfterTransition()
    }

    /**
     * Returns null when the bundle has no id, when the id is not in the registry, or when the
     * entry is not a full-screen ad. The first two cases are logged on the CPU executor.
     */
    fun restoreBillboardAd(bundle: Bundle?): FullScreenBillboardAd? {
        var ad: FullScreenBillboardAd? = null
        val localId = bundle?.getString("fullscreen-ad-id")
        if (localId != null) {
            ad = onboardAdsHolder.find(localId) as? FullScreenBillboardAd
            if (ad == null) {
                cpuExecutor(NoOnboardAdErrorLogger(localId))
            }
        } else {
            cpuExecutor(NoAdIdErrorLogger)
        }
        return ad
    }

    fun registerBackInvokedCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // This runs only on API 33 and above, and it calls the same per-id listeners as
            // onBackPressed.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(1000) {
                billboardAd?.let { ad ->
                    backButtonClickNotifier.listeners[ad.ad.id]?.forEach { it() }
                }
            }
        }
    }

}
