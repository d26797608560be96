/*
 * Abstract base for an ad request that holds an id, an AdType and a zone id, all fixed at
 * construction.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.core.utils.common.IdGenerator;

import org.jetbrains.annotations.NotNull;

public abstract class AdRequest {
    @NotNull
    private final String id;
    @NotNull
    private final AdType type;
    @NotNull
    private final String zoneId;

    public AdRequest(String id, AdType type, String zoneId) {
        this.id = id;
        this.type = type;
        this.zoneId = zoneId;
    }

    public AdRequest(AdType type, String zoneId) {
        // Gets a new id from IdGenerator and passes through the four-argument constructor. The 0
        // has no effect on the stored fields.
        this(IdGenerator.INSTANCE.generateId(), type, zoneId, 0);
    }

    /**
     * Delegates straight to the three-argument constructor, so this form stores the same state.
     */
    public AdRequest(String id, AdType type, String zoneId, int flags) {
        this(id, type, zoneId);
    }

    @NotNull
    public final String getId() {
        return id;
    }

    @NotNull
    public final AdType getType() {
        return type;
    }

    @NotNull
    public final String getZoneId() {
        return zoneId;
    }
}
