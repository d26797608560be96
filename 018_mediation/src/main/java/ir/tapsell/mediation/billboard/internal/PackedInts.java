/*
 * Keeps high in the top 32 bits and low in the bottom 32, so unpackHigh and unpackLow exactly
 * invert pack.
 */
package ir.tapsell.mediation.billboard.internal;

// Packs two ints into a single long.
public abstract class PackedInts {

    public static long pack(int high, int low) {
        // Masking low stops its sign extension from filling the high half, e.g. pack(1, -1) is
        // 0x00000001FFFFFFFF.
        return (((long) high) << 32) | (low & 0x00000000ffffffffL);
    }

    public static final int unpackHigh(long packed) {
        return (int)(packed >> 32);
    }

    public static final int unpackLow(long packed) {
        return (int)(packed & 0x00000000ffffffffL);
    }

    public static final long EMPTY = PackedInts.pack(Integer.MIN_VALUE, Integer.MIN_VALUE);

}
