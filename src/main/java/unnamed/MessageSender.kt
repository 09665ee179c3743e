package unnamed

import kotlinx.coroutines.flow.StateFlow

/** A link to the peer device: LAN ([LanClient]) or Bluetooth LE ([BleServer]). */
interface MessageSender {
    fun send(message: Any)
    fun state(): StateFlow<ConnectionState>
    fun kind(): LinkKind
    fun disconnect()
}

enum class LinkKind { LAN, BLE }

/** The heartbeat job's view of a link: when the last reply and the last data came. */
class HeartbeatOwner(val connection: MessageSender, val heartbeatPayload: String) {
    /**
     * These are 0 until the first reply or data. Volatile makes a write from one thread visible to
     * a read on another.
     */
    @Volatile var lastReplyAt = 0L
    @Volatile var lastDataAt = 0L
}
