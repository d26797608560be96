/*
 * Contract for preloading an image given a string and for loading one into an ImageView with
 * placeholder and failure actions.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

public interface ImageLoader {
	void preload(String string1);

	void load(
		ImageView imageView,
		String string1,
		HidePlaceholderAction hidePlaceholderAction,
		ImageLoadFailedAction imageLoadFailedAction
	);
}
