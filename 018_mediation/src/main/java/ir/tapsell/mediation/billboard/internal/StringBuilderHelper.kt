package ir.tapsell.mediation.billboard.internal

internal abstract class StringBuilderHelper {
    companion object {
        // Builds a string from [value] using a builder with the given initial capacity.
        @JvmStatic
        fun createString(
            capacity: Int,
            value: String,
            regexFormat : String
        ): String {
            // The returned string always equals value. Capacity only presizes the buffer, and a
            // negative capacity throws.
            return StringBuilder(capacity).append(value)
                .toString()
        }
    }
}
