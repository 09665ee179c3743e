/*
 * Writes tagged lines to the Android log and also keeps the latest 100 in memory, where
 * StateHolder drops the oldest line once it is full.
 */
package unnamed

import android.util.Log

/** Connection events worth a log line. */
enum class ConnectionEvent { REMOTE_DISCONNECTED, SUBSCRIBE_FAILED }

/** The recent log lines, newest last, at most [capacity]. */
class StateHolder(private val capacity: Int) {
    private val lines = ArrayDeque<String>()

    @Synchronized
    fun add(line: String) {
        if (lines.size == capacity) lines.removeFirst()
        lines.addLast(line)
    }

    @Synchronized
    fun lines(): List<String> = lines.toList()
}

object AppLogger {
    @JvmField
    val logger = StateHolder(100)

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
        logger.add("$tag: $message")
    }

    @JvmStatic
    fun logEvent(tag: String, event: ConnectionEvent, detail: String?) =
        log(tag, if (detail == null) event.name else "${event.name} ($detail)")
}
