package unnamed

/**
 * [DisplayDensity] that forwards to [delegate]; a coroutine can wait on [pending]
 * until [closeCollection] or [cancelCollection] releases it.
 */
class GuardedDensity(val delegate: DisplayDensity) : DisplayDensity by delegate {
    val pending: WaitGate = WaitGate()
    var closed: Boolean = false
    var cancelled: Boolean = false

    fun closeCollection() {
        closed = true
        if (pending.isHeld()) pending.release(null)
    }

    fun cancelCollection() {
        cancelled = true
        if (pending.isHeld()) pending.release(null)
    }

    suspend fun awaitCancelled(): Boolean {
        // Returns at once if the collection has already ended.
        if (closed || cancelled) return cancelled
        pending.acquire()
        // Releasing again right away lets any other waiter through as well.
        pending.release(null)
        return cancelled
    }

    suspend fun awaitResume() {
        // The gate stays held here, so later awaitCancelled calls wait again.
        pending.acquire()
        closed = false
        cancelled = false
    }
}
