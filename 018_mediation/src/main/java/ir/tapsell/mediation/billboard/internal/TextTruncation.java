/*
 * Text truncation modes, each with a fixed integer code (START 1, END 2, MARQUEE 3) and a matching
 * TextUtils.TruncateAt used to ellipsize text.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public enum TextTruncation {
    START(1),
    END(2),
    MARQUEE(3);

    /**
     * The code is independent of ordinal(): END has ordinal 1 but value 2, so reordering the
     * constants leaves the codes unchanged.
     */
    private final int value;

    TextTruncation(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    @NotNull
    public final android.text.TextUtils.TruncateAt getTruncateAt() {
        android.text.TextUtils.TruncateAt backVar;
        // Each constant maps to the TruncateAt of the same name; the default branch is reached
        // only if a constant is added without a case here.
        switch (this) {
            case START:
                backVar = android.text.TextUtils.TruncateAt.START;
                break;
            case END:
                backVar = android.text.TextUtils.TruncateAt.END;
                break;
            case MARQUEE:
                backVar = android.text.TextUtils.TruncateAt.MARQUEE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return backVar;
    }
}
