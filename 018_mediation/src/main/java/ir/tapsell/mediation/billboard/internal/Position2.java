/*
 * Immutable value pair whose equals and hashCode use both fields, with a toString that adds
 * derived progress and remaining time.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.TimeKt;

// Playback position and duration, both in milliseconds.
public final class Position2{
    public final long position;
    public final long duration;

    public Position2(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Position(");
        sb.append("position=").append(position).append(", ");
        sb.append("duration=").append(duration).append(", ");
        // Progress is an integer percent, and zero when duration is zero or negative; e.g.
        // position 30000 and duration 120000 give 25.
        sb.append("progress=").append(duration > 0 ? (int) (position * 100 / duration) : 0).append(", ");
        // Remaining time is the difference floored to whole seconds, or zero once position reaches
        // duration; e.g. 90500 ms left passes 90 to TimeKt.seconds.
        sb.append("remainingTime=").append(duration > position ? TimeKt.seconds((duration - position) / 1000) : TimeKt.seconds(0L));
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination over the same two fields equals compares, so equal
        // positions hash alike.
        int result = Long.hashCode(position);
        result *= 31;
        result += Long.hashCode(duration);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof Position2)) return false;

        Position2 position = (Position2) other;
        if (this.position != position.position) return false;

        if (duration != position.duration) return false;

        return true;
    }

}
