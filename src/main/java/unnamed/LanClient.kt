package unnamed

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.io.Writer
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** A peer found on the LAN: its service name and where it listens. */
class PeerInfo(@JvmField val serviceName: String, @JvmField val address: String, @JvmField val port: Int) {
    /**
     * The same address and port give the same key, whatever the service name.
     */
    fun key(): String = "$address:$port"
    override fun toString() = "$serviceName ($address:$port)"
}

/** The peer a LAN link was opened to, so that a dropped link can be opened again. */
class AppContextHolder(val client: LanClient, val peer: PeerInfo) {
    /**
     * This goes through open, which first closes whatever link is current.
     */
    fun connect() = client.open(peer)
}

/** Posted to the main thread; kind 4 (the only one made) opens the holder's link again. */
class ListenerCallback(val holder: AppContextHolder, val kind: Int) : Runnable {
    override fun run() = holder.connect()
}

/** Tells the listener the peers now found (kind 3 after a loss, 4 after a find). */
class PeerUpdate(val listener: ClickCallback, val peers: LinkedHashMap<*, *>, completion: Continuation?, val kind: Int) :
    LambdaFrame(completion) {
    override fun copy(completion: Continuation?) = PeerUpdate(listener, peers, completion, kind)

    /**
     * The values are copied, so the listener's list does not change when the peers change later.
     */
    override suspend fun body(receiver: Any?): Any? = listener.invoke(ArrayList(peers.values))
}

/** Runs when a resolve has ended. */
fun interface FinishAction {
    fun run()
}

/** Whether a resolve has handled its update. */
class ProgressFlow {
    @JvmField var done = false
}

/** Finds peers with NSD and keeps a TCP link, one JSON message a line, to the chosen one. */
class LanClient(private val context: Context, @JvmField val scope: JobScope) : MessageSender {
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
    private var discovery: NsdManager.DiscoveryListener? = null
    private var watch: Job? = null

    /**
     * Starts a new search for peers (an older search's resolves then change nothing); [listener]
     * receives the peers found each time they change.
     */
    fun discover(listener: ClickCallback) {
        val nsd = context.getSystemService(NsdManager::class.java)!!
        // Stopping a listener that is not registered throws IllegalArgumentException, which is
        // ignored here.
        discovery?.let { try { nsd.stopServiceDiscovery(it) } catch (e: IllegalArgumentException) {} }
        val requestId = ++generation
        // Peers from the previous search are dropped before the new search reports any.
        peers.clear()
        val discoveryListener = object : NsdManager.DiscoveryListener {
            override fun onServiceFound(info: NsdServiceInfo) {
                // Each found service gets its own executor, and its resolve callbacks run on it.
                val executor = Executors.newSingleThreadExecutor()
                val finished = FinishAction { AppLogger.log("LAN", "Resolve of ${info.serviceName} ended") }
                val resolve = NsdResolveCallback(executor, finished, ProgressFlow(), requestId, this@LanClient, peers, nsd, listener, info)
                // registerServiceInfoCallback exists from API level 34.
                nsd.registerServiceInfoCallback(info, executor, resolve)
            }

            override fun onServiceLost(info: NsdServiceInfo) {}
            override fun onDiscoveryStarted(serviceType: String) {}
            override fun onDiscoveryStopped(serviceType: String) {}
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) =
                AppLogger.log("LAN", "Could not search for peers, code $errorCode")
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
        }
        // The listener is kept so that the next discover can stop this search.
        discovery = discoveryListener
        nsd.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
    }

    /** Links to [peer]; while this link is chosen, a drop opens it again after 600 ms. */
    fun connect(peer: PeerInfo) {
        val holder = AppContextHolder(this, peer)
        val stateHandler = ConnectionStateHandler(BooleanRef(), scope, this, holder)
        // Cancelling the previous watch means a drop of the old link no longer reopens it.
        watch?.cancel()
        watch = scope.launch { connectionState.collectTo(stateHandler) }
        holder.connect()
    }

    /** Opens the link to [peer]; the state goes CONNECTING, then CONNECTED or FAILED. */
    fun open(peer: PeerInfo) {
        // The old socket is nulled and closed first. Its reader then finds socket is no longer its
        // link and leaves the state alone.
        prepare()
        connectionState.value = ConnectionState.CONNECTING
        scope.launch(Dispatchers.IO) {
            val link = Socket()
            try {
                // The connect times out after 3000 ms. SocketTimeoutException is an IOException,
                // so a timeout also ends in FAILED.
                link.connect(InetSocketAddress(peer.address, peer.port), 3000)
            } catch (e: IOException) {
                AppLogger.log("LAN", "Could not reach $peer: ${e.message}")
                connectionState.value = ConnectionState.FAILED
                return@launch
            }
            // The socket and writer are set only after connect succeeds. A send before then finds
            // no writer and is dropped.
            socket = link
            writer = link.getOutputStream().bufferedWriter()
            connectionState.value = ConnectionState.CONNECTED
            // Each connected link starts a heartbeat job under a new number.
            scope.launch { lanHeartbeat(this@LanClient, ++heartbeats) }
            try {
                // This blocks the IO coroutine until the stream ends or the socket is closed.
                // Kinds that decode to null are skipped.
                link.getInputStream().bufferedReader().forEachLine { line ->
                    Wire.decode(line)?.let { message -> onMessage?.invoke(message) }
                }
            } catch (e: IOException) {
            }
            // Only the current link reports DISCONNECTED. A link replaced through prepare ends
            // without changing the state.
            if (socket === link) connectionState.value = ConnectionState.DISCONNECTED
        }
    }

    /** Closes the old link before a new one is opened. */
    fun prepare() {
        val old = socket
        // The fields are cleared before the close, so send and the old reader see no link.
        socket = null
        writer = null
        try { old?.close() } catch (e: IOException) {}
    }

    fun post(action: Runnable) { handler.post(action) }

    fun sendHeartbeat(sequence: Int) = send(HeartbeatMessage("lan-$sequence", false))

    override fun send(message: Any) {
        // The newline ends the message for the peer's line reader.
        val line = Wire.encode(message) + "\n"
        val out = writer ?: return
        // All writes go through one thread, so lines from different callers never interleave and
        // keep their order.
        writes.execute {
            try { out.write(line); out.flush() } catch (e: IOException) { AppLogger.log("LAN", "Send failed: ${e.message}") }
        }
    }

    override fun state(): StateFlow<ConnectionState> = connectionState
    override fun kind() = LinkKind.LAN

    override fun disconnect() {
        // The socket field is left set. The reader therefore sees its own link ended and sets
        // DISCONNECTED.
        val old = socket ?: return
        try { old.close() } catch (e: IOException) {}
    }

    companion object {
        const val SERVICE_TYPE = "_chesspeer._tcp"

        /** The resolved service's first IPv4 address, else its first address. */
        @JvmStatic
        fun findAddress(client: LanClient, info: NsdServiceInfo): String? {
            val addresses = info.hostAddresses
            // An IPv4 address is preferred. The result is null when the service has no addresses.
            return (addresses.firstOrNull { it is Inet4Address } ?: addresses.firstOrNull())?.hostAddress
        }

        @JvmStatic
        fun hasPeer(client: LanClient, address: String, port: Int): Boolean =
            client.peers.values.any { it.address == address && it.port == port }

        @JvmStatic
        fun createPeer(client: LanClient, info: NsdServiceInfo, address: String) = PeerInfo(info.serviceName, address, info.port)
    }
}
