package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The inputs of an enabled predicate: a source read at each check, and a held value. */
class InputPair(val source: ValueSource, val holder: ValueState)

fun interface ValueSource {
    fun read(): Any?
}

/** A tap on an item of a list. */
class ItemEvent(val item: Any?)

fun interface ItemSelector {
    fun select(item: Any?)
}

/** A device the user picked, and its selection in a session. */
class DeviceToken(val name: String)

class DeviceSelection(val token: DeviceToken)

class DeviceSession {
    val selection = MutableStateFlow<DeviceSelection?>(null)
}

/** Choosing a device: the attempt under way and its session; a pick is retried after [retryDelayMs]. */
class DeviceState(val retryDelayMs: Long) {
    /**
     * Starts disconnected; select() moves the phase to ONGOING.
     */
    val uiState = UiStateFlow(UiState(ConnectionState.DISCONNECTED, ConnectionPhase.DISCONNECTED))
    var attemptId = 0
    var session: DeviceSession? = null
    var retries = 0

    /** Selects [token]: a new pick starts a new attempt, a retry stays in the current one. */
    fun select(token: DeviceToken, retry: Boolean) {
        // A retry counts in retries and keeps attemptId; a new pick bumps attemptId and leaves
        // retries.
        if (retry) retries++ else attemptId++
        (session ?: DeviceSession().also { session = it }).selection.value = DeviceSelection(token)
        // The session is made on the first select and reused; only the phase changes here.
        uiState.updateState(null, uiState.value.copy(phase = ConnectionPhase.ONGOING))
    }
}

/** Items offered in turn; a fast one is picked sooner. */
class ConnectionRequest(val items: List<Any?>, private val fastIndexes: Set<Int>) {
    /**
     * An index outside fastIndexes, including one out of range, is not fast.
     */
    fun isFast(index: Int) = index in fastIndexes
}

class ObserverState(val request: ConnectionRequest?, val index: Int)

/** Follows which item of a request is pointed at; the item is picked once the pointer rests. */
class ConnectionObserver {
    /**
     * Index -1 with no request means nothing is pointed at yet.
     */
    val state = MutableStateFlow(ObserverState(null, -1))
    var selected: Any? = null
    var updates = 0

    fun select(item: Any?) { selected = item }

    fun update() { updates++ }
}
