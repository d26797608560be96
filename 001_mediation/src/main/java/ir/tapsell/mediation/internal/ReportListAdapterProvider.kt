/*
 * Supplies a Moshi JSON adapter for a list of Report, returned as Any, so callers must cast it.
 */
package ir.tapsell.mediation.internal

import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.report.Report

internal class ReportListAdapterProvider(
    private val moshi: TapsellMoshi
) : () -> Any {

    override fun invoke(): Any {
        // A parameterized type is needed because List::class.java alone does not carry the Report
        // element type.
        val reporterListType = Types.newParameterizedType(List::class.java, Report::class.java)
        return moshi.moshi.adapter<Any>(reporterListType)
    }
}
