/*
 * Implements a ScanEvent collector whose emit picks its behaviour from caseIndex, with first,
 * second and third holding the objects each case needs. Case 0 recomputes a Boolean state from a
 * stored function. Case 1 drops elements until a suspending predicate first fails, then forwards
 * everything. Case 2 drives a ConnectionViewModel's UI state, authentication request and teardown
 * from connection states. Case 3 delegates to onConnectionState, case 4 selects an item, and any
 * other index hands the element to ContextSwitch with an EmitLambda. Suspending cases keep their
 * progress in a continuation frame whose label tells a resumed call where to continue.
 */
package unnamed

import android.content.Context
import android.util.Base64

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope

class ConnectionStateHandler : ScanEvent {
    /**
     * Fixed at construction and selects the branch of emit: the typed constructors set 3, 4 and 5,
     * while cases 0, 1 and 2 are reachable only through the constructor that takes the index
     * directly.
     */
    val caseIndex: Int
    /**
     * The meaning of first, second and third depends on caseIndex; each emit branch casts them to
     * the types it expects, so a constructor call that does not match its index fails with a
     * ClassCastException at emit time, not at construction.
     */
    val third: Any?
    val first: Any?
    val second: Any?

    constructor(flag: BooleanRef, scope: CoroutineScope, client: LanClient, holder: AppContextHolder) {
        // Case 3 layout: first is the flag onConnectionState reads and updates, second the client,
        // third the holder used for the posted callback.
        caseIndex = 3
        first = flag
        second = client
        third = holder
    }

    constructor(first: Any?, second: Any?, third: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(listState: MutableValue, selectedFlag: MutableValue, selector: ItemSelector) {
        // Case 4 layout: third is the list whose size gates selection, first the flag set to true
        // on selection, second the selector.
        caseIndex = 4
        third = listState
        first = selectedFlag
        second = selector
    }

    constructor(collector: ScanEvent, context: ExecutionContext) {
        caseIndex = 5
        first = context
        // The element count of the context is computed once here and passed on every emit in the
        // default branch, together with the context and the EmitLambda wrapping the downstream
        // collector.
        second = ThreadContexts.countElements(context)
        third = EmitLambda(collector, null)
    }

    /**
     * Tracks in flag whether the connection counted as up. Only on a drop from up to a state other
     * than CONNECTED or CONNECTING does it call client.prepare, suspend on the 600L delay and then
     * post ListenerCallback(holder, 4). A failure in prepare or the delay skips the post, and a
     * failure in post is swallowed. Every path that returns leaves flag equal to whether the new
     * state counts as connected.
     */
    fun onConnectionState(state: ConnectionState, continuation: Continuation?): Any? {
        val flag = first as BooleanRef
        val frame: PoolEntryContinuation
        // Reuse the caller's frame when it is resuming this call
        if (continuation is PoolEntryContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            // Clearing the sign bit leaves the plain state label; the bit only marks that this
            // frame is being re-entered.
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = PoolEntryContinuation(this, continuation)
        }
        // On a resumed call this holds the delay's outcome, or the failure it ended with, which
        // throwOnFailure rethrows.
        val completionResult = frame.result
        val connected: Int
        val holder: AppContextHolder
        val client: LanClient
        // Label 1 means the delay suspended and this call resumes it; the values needed afterwards
        // are read back from the frame because the first call's locals no longer exist.
        if (frame.label != 0) {
            if (frame.label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            connected = frame.connectedFlag
            holder = frame.holder
            client = frame.client
            try {
                CoroutineCompat.throwOnFailure(completionResult)
            } catch (ignored: Throwable) {
                // A failed delay still records the new state but skips the post.
                flag.element = connected != 0
                return Unit
            }
        } else {
            CoroutineCompat.throwOnFailure(completionResult)
            // Example: DISCONNECTED or FAILED gives 0, while CONNECTED or CONNECTING gives 1.
            connected = if (state != ConnectionState.CONNECTED && state != ConnectionState.CONNECTING) 0 else 1
            // Only flag true with connected 0 goes on to prepare, delay and post; for example,
            // CONNECTING after CONNECTED, or FAILED while flag is already false, just records the
            // state and returns.
            if (!flag.element || connected != 0) {
                flag.element = connected != 0
                return Unit
            }
            client = second as LanClient
            holder = third as AppContextHolder
            val delayResult = try {
                client.prepare()
                // Stored before the delay so that a call resumed at label 1 can restore the
                // client, holder and computed flag.
                frame.client = client
                frame.holder = holder
                frame.connectedFlag = connected
                frame.label = 1
                Delays.delay(600L, frame)
            } catch (ignored: Throwable) {
                flag.element = connected != 0
                return Unit
            }
            // If the delay completes without suspending, execution falls straight through to the
            // post below.
            if (delayResult === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        try {
            // Errors from post are swallowed so that flag is still updated on the next line.
            client.post(ListenerCallback(holder, 4))
        } catch (ignored: Throwable) {
        }
        flag.element = connected != 0
        return Unit
    }

    /**
     * Copies the three fields into locals and dispatches on caseIndex; suspending branches return
     * COROUTINE_SUSPENDED upward and otherwise Unit.
     */
    override fun emit(element: Any?, continuation: Continuation?): Any? {
        val third = this.third
        val second = this.second
        val first = this.first
        when (caseIndex) {
            0 -> {
                // Case 0: when enabled, the ValueState takes the Boolean the stored Function2
                // returns for the source's current reading and the holder's value; when disabled
                // it is forced to false without calling the function.
                val enabled = element as Boolean
                val input = second as InputPair
                (first as ValueState).value =
                    if (enabled) {
                        ((third as MutableValue).value as Function2).invoke(input.source.read(), input.holder.value) as Boolean
                    } else {
                        false
                    }
                return Unit
            }
            1 -> {
                // Case 1 frame labels: 1 resumes after forwarding an element on the
                // already-matched path, 2 resumes after the predicate with the element saved in
                // savedValue, and 3 resumes after forwarding the first element the predicate
                // rejected. matched is the shared BooleanRef that remembers the switch across
                // emits.
                val downstream = second as ScanEvent
                val matched = first as BooleanRef
                val frame: FilterContinuation
                // Reuse the caller's frame when it is resuming this call
                if (continuation is FilterContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = FilterContinuation(this, continuation)
                }
                var completionResult = frame.result
                var item: Any? = element
                when (frame.label) {
                    0 -> {
                        CoroutineCompat.throwOnFailure(completionResult)
                        if (matched.element) {
                            // Nothing needs to survive this downstream emit, so the slot is
                            // cleared instead of holding on to the previous element.
                            frame.savedValue = null
                            frame.label = 1
                            if (downstream.emit(element, frame) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return Unit
                        }
                        val predicate = third as SuspendPredicate
                        // Kept in the frame because the predicate may suspend; label 2 restores it
                        // as item before it is forwarded.
                        frame.savedValue = element
                        frame.label = 2
                        completionResult = predicate.invoke(element, frame)
                        if (completionResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        CoroutineCompat.throwOnFailure(completionResult)
                        return Unit
                    }
                    2 -> {
                        item = frame.savedValue
                        CoroutineCompat.throwOnFailure(completionResult)
                    }
                    3 -> {
                        CoroutineCompat.throwOnFailure(completionResult)
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Once the predicate fails, every later element is passed through
                if (!(completionResult as Boolean)) {
                    // Example: predicate results true, true, false over elements a, b, c drop a
                    // and b and forward c; a later element d takes the matched path above without
                    // calling the predicate.
                    matched.element = true
                    frame.savedValue = null
                    frame.label = 3
                    if (downstream.emit(item, frame) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            2 -> {
                // Case 2 always records the state in uiState and sets the phase. It sends the
                // authentication request the first time CONNECTED arrives since the last
                // non-connected state. For any non-connected state it resets per-connection data,
                // and on DISCONNECTED or FAILED it also releases streaming resources.
                val connectionState = element as ConnectionState
                val platform = PlatformHelper.INSTANCE
                val sender = third as MessageSender
                val authStarted = second as BooleanRef
                val viewModel = first as ConnectionViewModel
                val uiState = viewModel.uiState
                // Records the new connectionState in the UI state; every other argument is passed
                // as null, false or 0.
                uiState.updateState(
                    null,
                    UiState.copyOf(
                        uiState.value, null, null, null, null, null, null, false, 0, false, false, null,
                        null, null, null, connectionState, false, null, null, null, null, null, 0, false, false, null, false,
                        null, false, false, null, -4194305, 511
                    )
                )
                // authStarted limits the request to once per connection: it is set here and
                // cleared only when a non-CONNECTED state arrives, so repeated CONNECTED emissions
                // do not resend it.
                if (connectionState == ConnectionState.CONNECTED && !authStarted.element) {
                    // The earlier heartbeat job is cancelled before the new one is launched in the
                    // view model's scope, so the old job is not left running beside it.
                    viewModel.heartbeatJob?.cancel(null)
                    viewModel.heartbeatJob = Coroutines.launch(
                        ViewModelScopes.scopeOf(viewModel), null, ConnectionLambda(viewModel, sender, null, 1), 3
                    )
                    authStarted.element = true
                    val identity = Identities.current()
                    val context: Context? = viewModel.context
                    val keyPair: KeyPair? = viewModel.keyPair
                    val publicKey = if (keyPair != null) {
                        // NO_WRAP keeps the Base64 text free of line breaks.
                        Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)
                    } else {
                        ""
                    }
                    // A payload to sign is built only when credentials are present; without it, or
                    // without a context, the signature sent is an empty string.
                    val payload = if (viewModel.credentials != null) {
                        Payloads.build(identity.id, identity.name, identity.version, null, null, publicKey)
                    } else {
                        null
                    }
                    val deviceLabel = (if (context == null) null else platform.deviceLabel(context)) ?: ""
                    val shareScreenInfo = viewModel.shareScreenInfo
                    // Width, height and device name are shared only when shareScreenInfo is set;
                    // otherwise 0, 0 and an empty name are sent.
                    val width = if (shareScreenInfo) viewModel.screenSize?.width ?: 0 else 0
                    val height = if (shareScreenInfo) viewModel.screenSize?.height ?: 0 else 0
                    val deviceName = if (shareScreenInfo) viewModel.deviceName else ""
                    val signature = if (context == null || payload == null) "" else platform.signPayload(context, payload) ?: ""
                    sender.send(
                        AuthRequest(
                            identity.id, identity.name, null, null, identity.version, deviceLabel, signature, 5,
                            publicKey, width, height, deviceName
                        )
                    )
                    // After the request is sent, the phase is set to AUTHENTICATING.
                    uiState.updateState(
                        null,
                        UiState.copyOf(
                            uiState.value, null, null, null, null, null, null, false, 0, false, false,
                            null, null, null, null, null, false, ConnectionPhase.AUTHENTICATING, null, null, null, null, 0,
                            false, false, null, false, null, false, false, null, -67108865, 511
                        )
                    )
                }
                // The phase is then set again from the connection state, after the AUTHENTICATING
                // update within the same emit: CONNECTED gives PLAYING when a session exists and
                // TRANSPORT_CONNECTED otherwise, and any other state gives DISCONNECTED.
                val current = uiState.value
                val phase = when (connectionState) {
                    ConnectionState.CONNECTED ->
                        if (viewModel.session != null) ConnectionPhase.PLAYING else ConnectionPhase.TRANSPORT_CONNECTED
                    else -> ConnectionPhase.DISCONNECTED
                }
                uiState.updateState(
                    null,
                    UiState.copyOf(
                        current, null, null, null, null, null, null, false, 0, false, false, null, null, null,
                        null, null, false, phase, null, null, null, null, 0, false, false, null, false, null, false,
                        false, null, -67108865, 511
                    )
                )
                // Any state other than CONNECTED, CONNECTING included, stops the heartbeat, clears
                // authStarted so that the next CONNECTED authenticates again, drops the session,
                // increments the attempt counter and generates a new key pair for the next
                // handshake.
                if (connectionState != ConnectionState.CONNECTED) {
                    viewModel.heartbeatJob?.cancel(null)
                    viewModel.heartbeatJob = null
                    authStarted.element = false
                    viewModel.session = null
                    viewModel.connectionAttempt++
                    var pair: KeyPair? = null
                    try {
                        // If generation throws, keyPair becomes null and the next handshake falls
                        // back to an empty public key.
                        val generator = KeyPairGenerator.getInstance("EC")
                        generator.initialize(ECGenParameterSpec("secp256r1"))
                        pair = generator.generateKeyPair()
                    } catch (ignored: Exception) {
                    }
                    viewModel.keyPair = pair
                }
                // DISCONNECTED and FAILED also stop and release the stream, decoder and renderer,
                // and drop the key pair generated just above; other non-connected states such as
                // CONNECTING keep that key pair.
                if (connectionState == ConnectionState.DISCONNECTED || connectionState == ConnectionState.FAILED) {
                    viewModel.streamSession?.stop()
                    viewModel.streamJob?.cancel(null)
                    viewModel.streamJob = null
                    viewModel.streamSession = null
                    viewModel.decoder?.release()
                    viewModel.decoder = null
                    viewModel.session = null
                    viewModel.keyPair = null
                    viewModel.renderer?.release()
                    viewModel.renderer = null
                }
                return Unit
            }
            // Passes the same continuation so that onConnectionState can recognise and resume its
            // own frame.
            3 -> return onConnectionState(element as ConnectionState, continuation)
            4 -> {
                val event = element as ItemEvent
                // Selection happens only when the list holds more than one item; with zero or one
                // item the event is ignored and the flag keeps its value.
                if (((third as MutableValue).value as List<*>).size > 1) {
                    (first as MutableValue).value = true
                    (second as ItemSelector).select(event.item)
                }
                return Unit
            }
            else -> {
                // Default branch, set as 5 by the collector constructor: hands the element, the
                // stored context, the cached element count and the EmitLambda to
                // ContextSwitch.runUndispatched. Only a suspension marker is passed back; any
                // other outcome becomes Unit.
                val outcome = ContextSwitch.runUndispatched(
                    first as ExecutionContext, element, second, third as EmitLambda, continuation
                )
                return if (outcome === COROUTINE_SUSPENDED) outcome else Unit
            }
        }
    }
}
