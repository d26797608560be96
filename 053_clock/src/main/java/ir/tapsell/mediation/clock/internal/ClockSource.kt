/*
 * Gets the clock offset over SNTP. sync walks the hosts, and requestOffset sends one client packet
 * and checks the reply. The result goes to ClockStorage, which offsetMs reads back. The companion
 * converts epoch milliseconds to and from NTP seconds since 1900 with a 32-bit fraction.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.clock.ClockConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer

/**
 * Finds the offset of the NTP time from the device's time by asking the NTP hosts of the config
 * (`clockConfig`, e.g. `{"ntpHosts":["host:port"]}`) in turn over SNTP, and keeps it.
 */
class ClockSource(private val storage: ClockStorage) {

    val offsetMs: Long? get() = storage.offsetMs

    /**
     * Returns true at the first host that answers. A timeout, throw or failed check is logged and
     * the next host is tried. No config or no hosts gives false, and the stored offset is kept.
     */
    fun sync(): Boolean {
        val config = TapsellInternals.getComponent(CoreComponent::class.java)?.tapsellConfig()
        val hosts = config?.getObject("clockConfig", ClockConfig.ClockConfigModel::class.java)?.ntpHosts.orEmpty()
        for (host in hosts) {
            try {
                storage.offsetMs = requestOffset(host)
                return true
            } catch (e: Exception) {
                Tlog.warn("Clock", "NTP request failed", "host" to host, "error" to e.toString())
            }
        }
        return false
    }

    private fun requestOffset(host: String): Long {
        val address = InetAddress.getByName(host.substringBeforeLast(':'))
        // A host without a colon gets port 123, because the text after the last colon is then
        // empty.
        val port = host.substringAfterLast(':', "").toIntOrNull() ?: NTP_PORT
        DatagramSocket().use { socket ->
            socket.soTimeout = TIMEOUT_MS
            socket.connect(address, port)
            val request = ByteArray(PACKET_SIZE)
            // Version 4 goes in bits 3 to 5 and client mode 3 in the low bits, giving 35; the leap
            // bits stay 0.
            request[0] = (VERSION shl 3 or MODE_CLIENT).toByte()
            val sentAt = System.currentTimeMillis()
            writeTimestamp(request, TRANSMIT, sentAt)
            socket.send(DatagramPacket(request, request.size, address, port))
            val reply = DatagramPacket(ByteArray(PACKET_SIZE), PACKET_SIZE)
            socket.receive(reply)
            val receivedAt = System.currentTimeMillis()
            val packet = parse(reply.data)
            check(packet.protocolMode.toInt() == MODE_SERVER) { "not a server reply" }
            check(packet.stratum in 1..15) { "unsynchronised server" }
            // The server echoes our transmit timestamp as originate. sentAt is encoded the same
            // way, so only the reply to this request matches exactly.
            check(packet.originateTimeSecondsSince1900 == toNtpSeconds(sentAt)) { "reply to another request" }
            val receive = toMillis(packet.receiveTimeSecondsSince1900)
            val transmit = toMillis(packet.transmitTimeSecondsSince1900)
            // This is the mean of the two one-way differences. Sent 1000, server receive 1600,
            // server transmit 1610 and received 1050 give (600 + 560) / 2 = 580.
            return ((receive - sentAt) + (transmit - receivedAt)) / 2
        }
    }

    internal companion object {
        const val NTP_PORT = 123
        const val PACKET_SIZE = 48
        const val VERSION = 4
        const val MODE_CLIENT = 3
        const val MODE_SERVER = 4
        const val TIMEOUT_MS = 5_000
        const val TRANSMIT = 40
        private const val SECONDS_1900_TO_1970 = 2_208_988_800L

        fun parse(data: ByteArray): NtpPacket {
            val buffer = ByteBuffer.wrap(data)
            val header = data[0].toInt()
            return NtpPacket(
                (header shr 6 and 3).toByte(), (header shr 3 and 7).toByte(), (header and 7).toByte(),
                data[1], data[2], data[3],
                buffer.getInt(4) / 65536.0, buffer.getInt(8) / 65536.0,
                readSeconds(buffer, 16), readSeconds(buffer, 24), readSeconds(buffer, 32), readSeconds(buffer, TRANSMIT)
            )
        }

        /**
         * Both halves are masked as unsigned, because current seconds since 1900 exceed the Int
         * range and getInt returns them as negative.
         */
        private fun readSeconds(buffer: ByteBuffer, offset: Int): Double =
            (buffer.getInt(offset).toLong() and 0xFFFFFFFFL) + (buffer.getInt(offset + 4).toLong() and 0xFFFFFFFFL) / 4294967296.0

        fun writeTimestamp(data: ByteArray, offset: Int, timeMs: Long) {
            val seconds = Math.floorDiv(timeMs, 1000L) + SECONDS_1900_TO_1970
            // The fraction counts 2^32 units per second, so 1500 ms gives 500 * 4294967296 / 1000
            // = 2147483648. toInt keeps the low 32 bits, which readSeconds reads back as unsigned.
            val fraction = Math.floorMod(timeMs, 1000L) * 4294967296L / 1000L
            ByteBuffer.wrap(data).putInt(offset, seconds.toInt()).putInt(offset + 4, fraction.toInt())
        }

        fun toNtpSeconds(timeMs: Long): Double {
            val data = ByteArray(8)
            writeTimestamp(data, 0, timeMs)
            return readSeconds(ByteBuffer.wrap(data), 0)
        }

        fun toMillis(secondsSince1900: Double): Long = Math.round((secondsSince1900 - SECONDS_1900_TO_1970) * 1000)
    }
}
