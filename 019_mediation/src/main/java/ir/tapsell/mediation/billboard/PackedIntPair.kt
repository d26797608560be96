/*
 * Packs two Ints into one Long, with high in the upper 32 bits.
 */
package ir.tapsell.mediation.billboard

@JvmInline
value class PackedIntPair(val packed: Long) {
    val high: Int get() = (packed ushr 32).toInt()
    val low: Int get() = (packed and 0xFFFFFFFFL).toInt()

    companion object {
        val empty = pack(Int.MIN_VALUE , Int.MIN_VALUE)
        // Masking low stops sign extension: pack(1, -1) gives 0x1FFFFFFFF, not -1.
        fun pack(high: Int, low: Int): Long = (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFFL)
    }
}
