/*
 * Stand-in for the Chartboost Mediation (Helium) SDK, which is not served: its entry point
 * (HeliumSdk), its start options, and the partner start results it hands to its observers, with
 * the members the Chartboost adapter calls. Its one ad source is Chartboost's own network: a start
 * with an app id and an app signature succeeds and lists that partner as started. Every callback
 * is posted to the main looper.
 */
package com.chartboost.heliumsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

object HeliumSdk {
    interface HeliumSdkListener {
        fun didInitialize(error: Error?)
    }

    /** The partner that fills this SDK's ads. */
    internal const val PARTNER = "chartboost"

    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Read and written on the main looper only. */
    internal var isStarted = false
        private set
    private var results: PartnerInitializationResultsData? = null
    private val observers = mutableListOf<PartnerInitializationResultsObserver>()

    @Volatile private var gdprSubject = false
    @Volatile private var coppaSubject = false
    @Volatile private var consentGiven = false
    @Volatile private var ccpaConsent = false

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    fun start(
        context: Context,
        appId: String,
        appSignature: String,
        options: HeliumInitializationOptions,
        listener: HeliumSdkListener?
    ) = onMain {
        val error = when {
            appId.isBlank() -> Error("No app id given.")
            appSignature.isBlank() -> Error("No app signature given.")
            else -> null
        }
        if (error != null || isStarted) {
            listener?.didInitialize(error)
            return@onMain
        }
        isStarted = true
        val started = JSONObject().put("partner", PARTNER)
        val data = PartnerInitializationResultsData(JSONObject().put("success", JSONArray().put(started)))
        results = data
        listener?.didInitialize(null)
        observers.forEach { it.onPartnerInitializationResultsReady(data) }
    }

    /** An observer that subscribes after the start still gets its results. */
    fun subscribeInitializationResults(observer: PartnerInitializationResultsObserver) = onMain {
        observers += observer
        results?.let { observer.onPartnerInitializationResultsReady(it) }
    }

    /** What a load's winner reports: the partner that filled; there is no auction, so no price. */
    internal fun winningBidInfo(): Map<String, String> = mapOf("partner_id" to PARTNER)

    fun setSubjectToGDPR(isSubject: Boolean) {
        gdprSubject = isSubject
    }

    fun setSubjectToCoppa(isSubject: Boolean) {
        coppaSubject = isSubject
    }

    fun setUserHasGivenConsent(hasGivenConsent: Boolean) {
        consentGiven = hasGivenConsent
    }

    fun setCCPAConsent(hasGivenConsent: Boolean) {
        ccpaConsent = hasGivenConsent
    }
}

/** The start's options; the adapter gives the defaults. */
class HeliumInitializationOptions

/** The partner start results: {"success":[{"partner":"<name>"}, ...]}. */
class PartnerInitializationResultsData(val data: JSONObject)

interface PartnerInitializationResultsObserver {
    fun onPartnerInitializationResultsReady(heliumPartnerInitializationResults: PartnerInitializationResultsData)
}
