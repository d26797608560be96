/*
 * Abstract base for a mediation ad request. It holds an id, an AdType, a zone id and a list of
 * mediation request ids. All four are fixed at construction and read through final getters.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.core.utils.common.IdGenerator;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class MediationAdRequest {
    @NotNull
    private final List<String> mediationRequestIds;
    @NotNull
    private final AdType type;
    @NotNull
    private final String zoneId;
    @NotNull
    private final String id;

    public MediationAdRequest(AdType type, String zoneId, String id, List mediationRequestIds) {
        // The list reference is stored as given, not copied, so later changes to the caller's list
        // show up in getMediationRequestIds.
        this.mediationRequestIds = mediationRequestIds;
        this.type = type;
        this.zoneId = zoneId;
        this.id = id;
    }

    public MediationAdRequest(List mediationRequestIds, AdType type, String zoneId) {
        // With no id given, a new one comes from IdGenerator. The list-first constructors then
        // reorder their arguments into the type-first constructor.
        this(mediationRequestIds, type, zoneId, IdGenerator.INSTANCE.generateId());
    }

    public MediationAdRequest(List mediationRequestIds, AdType type, String zoneId, String id) {
        this(type, zoneId, id, mediationRequestIds);
    }

    @NotNull
    public final List<String> getMediationRequestIds() {
        return mediationRequestIds;
    }

    @NotNull
    public final AdType getType() {
        return type;
    }

    @NotNull
    public final String getZoneId() {
        return zoneId;
    }

    @NotNull
    public final String getId() {
        return id;
    }
}
