package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Build
import android.util.Size
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The connection to the peer device: the link's state and phase for the Connect screen, the
 * session key pair, the credentials the peer gave, the signed-in session with its stream, and the
 * heartbeat job.
 */
class ConnectionViewModel @JvmOverloads constructor(val context: Context?, val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)) {
    /**
     * Starts disconnected in both state and phase.
     */
    val uiState = UiStateFlow(UiState(ConnectionState.DISCONNECTED, ConnectionPhase.DISCONNECTED))
    /** The session key pair, P-256; a new one is made after each loss of the link. */
    var keyPair: KeyPair? = try {
        // If P-256 keys cannot be made, keyPair is null and construction goes on.
        KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    } catch (e: Exception) {
        null
    }
    /** Given by the peer at the first sign-in; later sign-ins are signed. */
    var credentials: String? = prefs()?.getString("credentials", null)
    /** Whether the sign-in tells the peer the screen size and device name. */
    var shareScreenInfo = false
    /**
     * Null without a context.
     */
    var screenSize: Size? = context?.resources?.displayMetrics?.let { Size(it.widthPixels, it.heightPixels) }
    var deviceName: String = Build.MODEL ?: ""
    var connectionAttempt = 0
    var session: String? = null
    var heartbeatJob: Job? = null
    var heartbeat: HeartbeatOwner? = null
    var streamSession: StreamSession? = null
    var streamJob: Job? = null
    var decoder: StreamDecoder? = null
    var renderer: StreamRenderer? = null

    /**
     * Each is made on first use; both need a non-null context, or !! throws.
     */
    val lan by lazy { LanClient(context!!, JobScope(scope.coroutineContext)) }
    val ble by lazy { BleServer(context!!, scope) }
    private var link: MessageSender? = null
    private var linkJob: Job? = null

    /** Links to a peer found on the LAN. */
    fun connect(peer: PeerInfo) {
        follow(lan)
        lan.onMessage = ::onMessage
        lan.connect(peer)
    }

    /** Links to a peer over Bluetooth LE. */
    fun connect(device: BluetoothDevice) {
        follow(ble)
        ble.onMessage = ::onMessage
        ble.connect(device)
    }

    // Collects the link's state with case 2: CONNECTED signs in and starts the heartbeat job, any
    // loss renews the key pair and releases the stream.
    private fun follow(sender: MessageSender) {
        // Following the same link again keeps its collector; a new link cancels the old one's.
        if (link === sender) return
        linkJob?.cancel()
        link = sender
        val handler = ConnectionStateHandler(this, BooleanRef(), sender, 2)
        linkJob = ViewModelScopes.scopeOf(this).launch { sender.state().collectTo(handler) }
    }

    private fun prefs() = context?.getSharedPreferences("connection_prefs", Context.MODE_PRIVATE)

    /** Takes a message from the link's thread onto the view model's. */
    fun onMessage(message: Any) {
        // receive runs on scope, the main dispatcher by default, so these fields are touched from
        // one thread.
        scope.launch { receive(message) }
    }

    private fun receive(message: Any) {
        val now = System.currentTimeMillis()
        val beat = heartbeat
        // Any message counts as data for the heartbeat.
        beat?.lastDataAt = now
        // A reply counts only when it echoes the current payload; a stale one only sets
        // lastDataAt.
        if (message is HeartbeatMessage && message.reply && beat != null && message.payload == beat.heartbeatPayload) {
            beat.lastReplyAt = now
        } else if (message is AuthAnswer) {
            if (!message.accepted) {
                AppLogger.log("Connection", "The peer refused the sign-in")
                // A refusal leaves the session, stream and phase as they were.
                return
            }
            // New credentials replace the stored ones and are saved; an answer without them keeps
            // the old.
            message.credentials?.let { credentials = it; prefs()?.edit()?.putString("credentials", it)?.apply() }
            session = message.session
            // Each accepted sign-in gets a new stream session, decoder and renderer.
            val stream = StreamSession()
            streamSession = stream
            decoder = StreamDecoder()
            renderer = StreamRenderer()
            streamJob = scope.launch { stream.run() }
            // Only the phase changes; the link's state stays.
            uiState.updateState(null, uiState.value.copy(phase = ConnectionPhase.PLAYING))
        }
    }
}
