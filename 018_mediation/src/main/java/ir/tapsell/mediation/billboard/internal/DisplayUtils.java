/*
 * Reads density from Resources.getSystem() on every call, so results follow the system display
 * metrics rather than any particular Context.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.res.Resources;

import kotlin.LazyKt;
import kotlin.math.MathKt;

// Converts dp values to pixels using the system display density.
public abstract class DisplayUtils {

    public static int cachedDensity;

    static {
        LazyKt.lazy(DefaultPaintFactory.INSTANCE);
    }

    public static final float fourDp() {
        return 4 * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest int, e.g. 3dp at density 2.625 gives 7.875, returned as 8.
     */
    public static final int dpToPx(int dp) {
        return MathKt.roundToInt(dp * Resources.getSystem().getDisplayMetrics().density);
    }

}
