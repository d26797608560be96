package ir.tapsell.mediation.adapter.mintegral

/**
 * Parses provided info into the format Mintegral uses
 */
internal class MintegralInfoAdapter() {

    /**
     * Each MintegralZone configuration is structured as follows:
     * "PlacementId~UnitId"
     */
    fun parseZoneId(zoneId: String): MintegralZone? {
        val list = zoneId.split("~").filter {
            it.isNotBlank()
        }
        // Exactly two non-blank parts are required. "P~U" parses, while "P~" and "P~U~X" give
        // null. "P~~U" also parses because blank parts are filtered out first.
        return if (list.size == 2) MintegralZone(
            placementId = list.first(),
            unitId = list.last()
        ) else {
            null
        }
    }

}
