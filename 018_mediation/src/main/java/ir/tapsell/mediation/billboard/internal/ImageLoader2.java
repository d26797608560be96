/*
 * Contract for loading an image from a URL into an ImageView, reporting the outcome through
 * success or failure callbacks, with cancellation keyed by that URL.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

public interface ImageLoader2 {

    void load(@NotNull ImageView imageView, @NotNull String url,
              @NotNull ImageLoadSuccessAction success,
              @NotNull ImageLoadFailureAction failure);

    void cancel(@NotNull String url);
}
