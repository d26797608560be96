/*
 * Holds the fixed description of one ad request: the mediation request id list, the ad type and
 * the zone id given by the caller, plus an id of its own. Subclasses build on it; every field and
 * getter is final, so none of these values can change after construction.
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

    public MediationAdRequest(
            @NotNull List<String> mediationRequestIds,
            @NotNull AdType type,
            @NotNull String zoneId
    ) {
        // IdGenerator supplies a new id for every instance, so two requests built from equal
        // arguments still carry different ids.
        String generatedId = IdGenerator.INSTANCE.generateId();
        this.mediationRequestIds = mediationRequestIds;
        this.type = type;
        this.zoneId = zoneId;
        this.id = generatedId;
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
