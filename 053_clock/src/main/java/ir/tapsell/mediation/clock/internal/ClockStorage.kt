package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.core.internal.TapsellStorage

/** Keeps the offset of the NTP time from the device's time across runs. */
class ClockStorage(storage: TapsellStorage) {
    private val values = storage.createStoredMap("tapsell_clock", Long::class.javaObjectType)

    var offsetMs: Long?
        get() = values[OFFSET]
        set(value) {
            if (value == null) values.remove(OFFSET) else values[OFFSET] = value
        }

    private companion object {
        const val OFFSET = "ntp_offset_ms"
    }
}
