// Stand-in for the peer's video stream, its decoder and renderer: they only record that they ran and were released.
package unnamed

import kotlinx.coroutines.CompletableDeferred

/** The peer's stream while signed in; [run] lasts until [stop]. */
class StreamSession {
    private val stopped = CompletableDeferred<Unit>()
    val isStopped: Boolean get() = stopped.isCompleted

    suspend fun run() = stopped.await()

    fun stop() { stopped.complete(Unit) }
}

class StreamDecoder {
    @Volatile var released = false
    fun release() { released = true }
}

class StreamRenderer {
    @Volatile var released = false
    fun release() { released = true }
}
