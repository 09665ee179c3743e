package unnamed

import kotlinx.coroutines.coroutineScope

private suspend fun startupWait(owner: PresenceController, handler: PresenceHandler) {
    // Returns only after every coroutine started inside run has finished, and a failure in one
    // cancels the others.
    coroutineScope {
        owner.run(handler)
    }
}

private suspend fun startupCollect(owner: PresenceController, handler: PresenceHandler) {
    owner.forEachEvent {
        handler.collect(this)
    }
}

// Tracks a drag on each event sequence and reports start, move, cancel and end to the handler.
private suspend fun startupCombined(owner: PresenceController, handler: PresenceHandler) {
    // These lambdas are built once, outside the loop, so every event sequence reports through the
    // same ones.
    val onStart = { position: Long -> handler.start(position) }
    val onEnd = { handler.end() }
    val onCancel = { handler.cancel() }
    val onMove = { delta: Long -> handler.move(delta) }
    owner.forEachEvent {
        trackDrag(
            { true },
            { _: Any?, position: Long -> onStart(position) },
            onMove,
            onCancel,
            { _: Any? -> onEnd() }
        )
    }
}
