/*
 * Three visibility states convertible to Android View constants, plus a static companion instance.
 */
package ir.tapsell.mediation.billboard.internal;

import android.view.View;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public enum Visibility2  {
    GONE, INVISIBLE, VISIBLE;

    // maps to the matching android.view.View visibility constant
    public final int toViewVisibility() {
        switch (this) {
            case GONE:
                return View.GONE;
            case INVISIBLE:
                return View.INVISIBLE;
            case VISIBLE:
                return View.VISIBLE;
            // Unreachable while the cases above cover every constant; a new constant added without
            // a case would throw here at run time.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public static final VisibilityCompanion Companion = new VisibilityCompanion();

}
