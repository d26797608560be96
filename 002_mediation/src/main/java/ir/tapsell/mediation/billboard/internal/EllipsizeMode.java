/*
 * Text truncation modes, each carrying an int code and mapping to the matching
 * TextUtils.TruncateAt constant.
 */
package ir.tapsell.mediation.billboard.internal;

import android.text.TextUtils.TruncateAt;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public enum EllipsizeMode {
	/**
	 * Codes run from 1 to 3 in declaration order, so they are not equal to ordinal(), which starts
	 * at 0.
	 */
	START(1),
	END(2),
	MARQUEE(3);

	private final int value;

	EllipsizeMode(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	@NotNull
	public final TruncateAt getTruncateAt() {
		switch (this) {
			case START:
				return TruncateAt.START;
			case END:
				return TruncateAt.END;
			case MARQUEE:
				return TruncateAt.MARQUEE;
		}
		throw new NoWhenBranchMatchedException();
	}
}
