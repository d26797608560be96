/*
 * Shared helpers for the Flutter request actions. They look up the mediator component and log when
 * it is absent, resolve the registered activity, and adapt request outcomes to a MethodChannel
 * result. Success sends the ad id back over the channel, and failure sends
 * MediationErrorCode.REQUEST_AD_FAILED.
 */
package ir.tapsell.mediation.flutter

import android.app.Activity
import android.util.Log
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.internal.MediationErrorCode
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.di.MediatorComponent

object FlutterHelper {

    /**
     * Adapts a request listener to a channel result. Each reply is posted to the main thread.
     */
    class ChannelResultListener(val result: MethodChannel.Result) : RequestResultListener {
        override fun onSuccess(adId: String) {
            uiExecutor {
                result.success(adId)
            }
        }

        override fun onFailure() {
            uiExecutor {
                // onFailure receives no detail, so every failure replies with the same code and
                // message.
                val error = MediationErrorCode.REQUEST_AD_FAILED
                result.error(error.code, error.message, null)
            }
        }

    }

    @JvmStatic
    fun getMediatorComponent(tag: String): MediatorComponent? {
        // Returns null instead of throwing when the component is missing. The TapsellException is
        // only logged for its stack trace.
        return TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: run {
                Log.e(
                    "Tapsell",
                    tag,
                    TapsellException("Unable to obtain the Tapsell mediator component." +
                            " This probably means that the Tapsell initialization has failed.")
                )
                null
            }

    }

    enum class BannerPosition(val value: Int) {
        Top(0),
        Bottom(1),
        TopLeft(2),
        TopRight(3),
        BottomLeft(4),
        BottomRight(5);

        companion object
    }

    @JvmStatic
    fun FlutterHelper.getActivity(tag: String): Activity? {
        val component = getMediatorComponent(tag)
        val activity = component?.bridge()?.activity
        // A missing component and a registered bridge without an activity both log the same
        // message and return null.
        if (component == null || activity == null) {
            Log.e("Tapsell", tag, TapsellException("Activity instance is required"))
            return null
        }
        return activity
    }
}
