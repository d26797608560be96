/*
 * Splits a zone id on "~" and drops blank parts; exactly two remaining parts give a
 * MintegralZoneInfo, so "a~~b" parses while "a~b~c" gives null.
 */
package ir.tapsell.mediation.adapter.mintegral

internal class MintegralInfoAdapter {

    fun parseZoneId(zoneId: String): MintegralZoneInfo? {
        val idList = zoneId.split("~").filter { it.isNotBlank() }
        if (idList.size != 2) return null
        return MintegralZoneInfo(idList.first(), idList.last())
    }

    fun parseErrorMessage(zoneId: String) =
        "Could not parse the provided zone id: $zoneId"

}
