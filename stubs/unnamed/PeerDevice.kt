// Stand-in for the peer device (the desktop host): accepts the app's TCP link on 127.0.0.1, answers sign-in and heartbeats.
package unnamed

import android.net.nsd.NsdServiceInfo
import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** Listens on 127.0.0.1 at [port] (0: any free port; the start reads the setting `peer.port`). */
class PeerDevice @JvmOverloads constructor(port: Int = Integer.getInteger("peer.port", 0)) : Closeable {
    private val server = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
    private val links = CopyOnWriteArrayList<Socket>()

    /** Every message read from the app, in order. */
    val received = CopyOnWriteArrayList<Any>()

    /** When false, heartbeats are read but not answered. */
    @Volatile var answerHeartbeats = true

    val port: Int get() = server.localPort

    init {
        thread(isDaemon = true, name = "peer-accept") {
            while (!server.isClosed) {
                val link = try { server.accept() } catch (e: Exception) { break }
                links += link
                thread(isDaemon = true, name = "peer-link") { serve(link) }
            }
        }
    }

    private fun serve(link: Socket) {
        val out = link.getOutputStream().bufferedWriter()
        fun answer(message: Any) = synchronized(out) { out.write(Wire.encode(message) + "\n"); out.flush() }
        try {
            link.getInputStream().bufferedReader().forEachLine { line ->
                when (val message = Wire.decode(line)) {
                    is AuthRequest -> {
                        received += message
                        val accepted = message.publicKey.isNotEmpty()
                        answer(AuthAnswer(accepted, if (accepted) "session-${received.size}" else null,
                            if (accepted) UUID.randomUUID().toString() else null))
                    }
                    is HeartbeatMessage -> {
                        received += message
                        if (answerHeartbeats && !message.reply) answer(HeartbeatMessage(message.payload, true))
                    }
                    null -> {}
                    else -> received += message
                }
            }
        } catch (e: Exception) {
        } finally {
            links -= link
            link.close()
        }
    }

    /** The service as Android's NSD hands it to the app once resolved. */
    fun serviceInfo(name: String = "Chess peer"): NsdServiceInfo = NsdServiceInfo().apply {
        serviceName = name
        serviceType = LanClient.SERVICE_TYPE
        port = this@PeerDevice.port
        hostAddresses = listOf(InetAddress.getByName("127.0.0.1"))
    }

    /** Closes the open links, as a peer that went away would. */
    fun dropLinks() = links.forEach { it.close() }

    override fun close() {
        server.close()
        dropLinks()
    }
}
