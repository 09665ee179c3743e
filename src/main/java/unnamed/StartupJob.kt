package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext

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

// Runs the handler's two readers of the controller's events side by side: its collector and its drag tracker.
suspend fun PresenceController.run(handler: PresenceHandler) {
    val scope = JobScope(currentCoroutineContext())
    LaunchHelper.launch(scope, null, StartupJob(this, handler, null, 1), 1)
    LaunchHelper.launch(scope, null, StartupJob(this, handler, null, 2), 1)
}

/** The suspend lambda of this file's bodies: 0 runs both readers and waits for them, 1 collects, 2 tracks drags. */
class StartupJob(val controller: PresenceController, val handler: PresenceHandler, completion: Continuation?, val kind: Int) : LambdaFrame(completion) {
    override fun copy(completion: Continuation?) = StartupJob(controller, handler, completion, kind)

    override suspend fun body(receiver: Any?): Any = when (kind) {
        0 -> startupWait(controller, handler)
        1 -> startupCollect(controller, handler)
        else -> startupCombined(controller, handler)
    }
}
