package unnamed

import android.content.Context
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.io.Writer
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** A peer found on the LAN: its service name and where it listens. */
class PeerInfo(@JvmField val serviceName: String, @JvmField val address: String, @JvmField val port: Int) {
    fun key(): String = "$address:$port"
    override fun toString() = "$serviceName ($address:$port)"
}

/** Finds peers with NSD and keeps a TCP link, one JSON message a line, to the chosen one. */
class LanClient(private val context: Context, @JvmField val scope: CoroutineScope) : MessageSender {
    /** Counts searches; a resolve that started under an older value leaves the peers alone. */
    @JvmField var generation = 0
    val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    /** Receives each message the peer sends. */
    var onMessage: ((Any) -> Unit)? = null

    private val peers = LinkedHashMap<String, PeerInfo>()
    private val handler = Handler(Looper.getMainLooper())
    private val writes = Executors.newSingleThreadExecutor()
    @Volatile private var socket: Socket? = null
    @Volatile private var writer: Writer? = null
    private var heartbeats = 0

    /** Opens the link to [peer]; the state goes CONNECTING, then CONNECTED or FAILED. */
    fun open(peer: PeerInfo) {
        prepare()
        connectionState.value = ConnectionState.CONNECTING
        scope.launch(Dispatchers.IO) {
            val link = Socket()
            try {
                link.connect(InetSocketAddress(peer.address, peer.port), 3000)
            } catch (e: IOException) {
                AppLogger.log("LAN", "Could not reach $peer: ${e.message}")
                connectionState.value = ConnectionState.FAILED
                return@launch
            }
            socket = link
            writer = link.getOutputStream().bufferedWriter()
            connectionState.value = ConnectionState.CONNECTED
            try {
                link.getInputStream().bufferedReader().forEachLine { line ->
                    Wire.decode(line)?.let { message -> onMessage?.invoke(message) }
                }
            } catch (e: IOException) {
            }
            if (socket === link) connectionState.value = ConnectionState.DISCONNECTED
        }
    }

    /** Closes the old link before a new one is opened. */
    fun prepare() {
        val old = socket
        socket = null
        writer = null
        try { old?.close() } catch (e: IOException) {}
    }

    fun post(action: Runnable) { handler.post(action) }

    fun sendHeartbeat(sequence: Int) = send(HeartbeatMessage("lan-$sequence", false))

    override fun send(message: Any) {
        val line = Wire.encode(message) + "\n"
        val out = writer ?: return
        writes.execute {
            try { out.write(line); out.flush() } catch (e: IOException) { AppLogger.log("LAN", "Send failed: ${e.message}") }
        }
    }

    override fun state(): StateFlow<ConnectionState> = connectionState
    override fun kind() = LinkKind.LAN

    override fun disconnect() {
        val old = socket ?: return
        try { old.close() } catch (e: IOException) {}
    }

    companion object {
        const val SERVICE_TYPE = "_chesspeer._tcp"

        /** The resolved service's first IPv4 address, else its first address. */
        @JvmStatic
        fun findAddress(client: LanClient, info: NsdServiceInfo): String? {
            val addresses = info.hostAddresses
            return (addresses.firstOrNull { it is Inet4Address } ?: addresses.firstOrNull())?.hostAddress
        }

        @JvmStatic
        fun hasPeer(client: LanClient, address: String, port: Int): Boolean =
            client.peers.values.any { it.address == address && it.port == port }

        @JvmStatic
        fun createPeer(client: LanClient, info: NsdServiceInfo, address: String) = PeerInfo(info.serviceName, address, info.port)
    }
}
