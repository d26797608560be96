/*
 * Error codes for mediation failures, each pairing a string code with a fixed message.
 */
package ir.tapsell.mediation.internal;

import org.jetbrains.annotations.NotNull;

public enum MediationErrorCode {

    /**
     * Codes are Strings, so "400" is compared as text, not as a number.
     */
    REQUEST_AD_FAILED("400", "Failed to request ad"),
    INVALID_ARGUMENT("405", "Argument not found");

    @NotNull
    private final String code;
    @NotNull
    private final String message;

    MediationErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @NotNull
    public final String getCode() {
        return code;
    }

    @NotNull
    public final String getMessage() {
        return message;
    }

}
