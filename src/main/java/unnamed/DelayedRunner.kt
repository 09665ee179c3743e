package unnamed

// Settles the tracker with the given velocity and returns its result.
private suspend fun delayedRead(host: TouchHost, velocity: PackedVelocity): Any? {
    return host.tracker.settle(velocity)
}

private suspend fun delayedTouch(host: TouchHost, offset: Long) {
    // Runs under UserInput priority, unlike the Default mutations elsewhere.
    host.tracker.mutate(MutationPriority.UserInput) { moveBy(offset) }
}

private suspend fun delayedUpdate(host: TouchHost, velocity: Long) {
    // This differs from delayedRelease only in passing true to finish.
    host.tracker.finish(velocity, true)
}

private suspend fun delayedRelease(host: TouchHost, velocity: Long) {
    host.tracker.finish(velocity, false)
}

/** Compose's draggable node: drags go to its tracker; at a stop the tracker settles on, or is just let go. */
class TouchHost(val tracker: DragTracker, val settleOnStop: Boolean) {
    // The node that drag ends are dispatched to.
    val target: TouchHost get() = this

    suspend fun drag(offset: Long) = delayedTouch(this, offset)

    suspend fun stop(velocity: Long) = if (settleOnStop) delayedUpdate(this, velocity) else delayedRelease(this, velocity)

    suspend fun settle(velocity: PackedVelocity): Any? = delayedRead(this, velocity)
}
