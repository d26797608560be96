/*
 * Maps each alignment to an android.view.Gravity constant; LEFT and RIGHT are absolute, so they
 * ignore right-to-left layout direction.
 */
package ir.tapsell.mediation.billboard.internal;

import android.annotation.SuppressLint;
import android.view.Gravity;

import kotlin.NoWhenBranchMatchedException;

public enum Alignment {
	CENTER,
	LEFT,
	RIGHT;

	@SuppressLint("RtlHardcoded")
	public final int getToGravity() {
		switch (this) {
			case CENTER:
				return Gravity.CENTER;
			case LEFT:
				return Gravity.LEFT;
			case RIGHT:
				return Gravity.RIGHT;
		}
		throw new NoWhenBranchMatchedException();
	}
}
