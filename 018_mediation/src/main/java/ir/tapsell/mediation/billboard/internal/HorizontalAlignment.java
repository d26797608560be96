/*
 * Horizontal alignment choices that convert to Android Gravity flags.
 */
package ir.tapsell.mediation.billboard.internal;

import android.annotation.SuppressLint;
import android.view.Gravity;

import kotlin.NoWhenBranchMatchedException;

public enum HorizontalAlignment {
    CENTER, LEFT, RIGHT;

    /**
     * LEFT and RIGHT map to absolute gravities rather than START and END, so they do not flip in
     * right-to-left layouts.
     */
    @SuppressLint("RtlHardcoded")
    public final int getToGravity() {
        switch (this) {
            case LEFT:
                return Gravity.LEFT;
            case RIGHT:
                return Gravity.RIGHT;
            case CENTER:
                return Gravity.CENTER;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
