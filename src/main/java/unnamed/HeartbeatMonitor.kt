package unnamed

import kotlinx.coroutines.delay

// Marks the connection as failed if this attempt is still current and unconnected after 8 s.
private suspend fun connectionCheck(server: BleServer, attempt: Int) {
    delay(8000L)
    val state = server.connectionState
    // A check left over from an earlier attempt sees a different counter and does nothing.
    if (attempt == server.connectionAttempt && state.value != ConnectionState.CONNECTED) {
        AppLogger.logEvent("BLE", ConnectionEvent.SUBSCRIBE_FAILED, null)
        state.value = ConnectionState.FAILED
        server.resetConnection()
    }
}

internal suspend fun lanHeartbeat(client: LanClient, sequence: Int) {
    delay(400L)
    client.sendHeartbeat(sequence)
}

// Every 5 s while connected: disconnect after 16 s without replies or data, otherwise send a heartbeat.
private suspend fun heartbeatLoop(owner: HeartbeatOwner): Nothing {
    var initialized = false

    while (true) {
        delay(5000L)

        if (owner.connection.state().value == ConnectionState.CONNECTED) {

            // Both clocks restart on the first connected tick, so time spent disconnected never
            // counts as silence.
            if (!initialized) {
                val now = System.currentTimeMillis()
                owner.lastReplyAt = now
                owner.lastDataAt = now
                initialized = true
            }

            val now = System.currentTimeMillis()
            val pingAge = now - owner.lastReplyAt
            val txAge = now - owner.lastDataAt

            // Both clocks must be stale. With 5 s ticks and no traffic, the first tick past 16 s
            // comes about 20 s after initialization.
            if (pingAge > 16_000L && txAge > 16_000L) {
                AppLogger.logEvent(
                    owner.connection.kind().name,
                    ConnectionEvent.REMOTE_DISCONNECTED,
                    "no reply for ${pingAge / 1000} s"
                )
                owner.connection.disconnect()
            } else {

                if (pingAge > 16_000L) {
                    AppLogger.log(
                        owner.connection.kind().name,
                        "No heartbeat reply for ${pingAge / 1000} s, but data is flowing"
                    )
                }

                owner.connection.send(HeartbeatMessage(owner.heartbeatPayload, false))
            }

        } else {

            // Makes the clocks restart on the next connection.
            initialized = false
        }
    }
}

internal suspend fun mutationTick(owner: MutationOwner, sequence: Int) {
    val state = owner.controller.state
    state.mutate(MutationPriority.Default) { state.jumpTo(sequence) }
}

/**
 * The connection's jobs: variant 0 fails the BLE attempt [second] of [first] if it is still
 * unconnected after 8 s; variant 1 is the heartbeat job of the view model [first] on the link
 * [second], whose replies the view model records in its heartbeat owner.
 */
class ConnectionLambda(val first: Any?, val second: Any?, completion: Continuation?, val variant: Int) : LambdaFrame(completion) {
    override fun copy(completion: Continuation?) = ConnectionLambda(first, second, completion, variant)

    override suspend fun body(receiver: Any?): Any? {
        if (variant == 0) return connectionCheck(first as BleServer, second as Int)
        val viewModel = first as ConnectionViewModel
        val owner = HeartbeatOwner(second as MessageSender, "beat-${viewModel.connectionAttempt}")
        viewModel.heartbeat = owner
        heartbeatLoop(owner)
    }
}
