/*
 * Stand-in for an NTP server, which can't be had here: an SNTP server on this machine's loopback
 * that answers each request with its own time, that is this machine's time plus the offset it is
 * started with.
 */
package ir.tapsell.mediation.stubs

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.nio.ByteBuffer

class NtpServer(port: Int, private val offsetMs: Long) : AutoCloseable {
    private val socket = DatagramSocket(port, InetAddress.getLoopbackAddress())
    val port: Int get() = socket.localPort
    var requestCount = 0
        private set

    init {
        Thread(::serve, "ntp-stand-in").apply { isDaemon = true }.start()
    }

    private fun serve() {
        val buffer = ByteArray(48)
        while (true) {
            val request = DatagramPacket(buffer, buffer.size)
            try {
                socket.receive(request)
            } catch (e: SocketException) {
                return
            }
            val receivedAt = System.currentTimeMillis() + offsetMs
            val reply = ByteBuffer.allocate(48)
            reply.put(0, (4 shl 3 or 4).toByte()) // version 4, server mode
            reply.put(1, 2) // stratum: synchronised from a primary server
            reply.put(24, buffer, 40, 8) // originate = the client's transmit time
            putTime(reply, 16, receivedAt)
            putTime(reply, 32, receivedAt)
            putTime(reply, 40, System.currentTimeMillis() + offsetMs)
            socket.send(DatagramPacket(reply.array(), 48, request.socketAddress))
            requestCount++
        }
    }

    private fun putTime(buffer: ByteBuffer, at: Int, timeMs: Long) {
        buffer.putInt(at, (timeMs / 1000 + 2_208_988_800L).toInt())
        buffer.putInt(at + 4, ((timeMs % 1000) * (1L shl 32) / 1000).toInt())
    }

    override fun close() = socket.close()
}
