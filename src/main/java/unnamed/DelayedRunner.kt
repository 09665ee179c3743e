package unnamed

// Settles the tracker with the given velocity and returns its result.
private suspend fun delayedRead(od: TouchHost, velocity: PackedVelocity): Any? {
    val ud = od.tracker
    return ud.settle(velocity)
}

private suspend fun delayedTouch(od: TouchHost, offset: Long) {
    val ud = od.tracker
    // Runs under UserInput priority, unlike the Default mutations elsewhere.
    ud.mutate(MutationPriority.UserInput) { moveBy(offset) }
}

private suspend fun delayedUpdate(od: TouchHost, velocity: Long) {
    val ud = od.tracker
    // This differs from delayedRelease only in passing true to finish.
    ud.finish(velocity, true)
}

private suspend fun delayedRelease(od: TouchHost, velocity: Long) {
    val ud = od.tracker
    ud.finish(velocity, false)
}

/** Compose's draggable node: drags go to its tracker; at a stop the tracker settles on, or is just let go. */
class TouchHost(val tracker: DragTracker, val settleOnStop: Boolean) {
    // The node that drag ends are dispatched to.
    val target: TouchHost get() = this

    suspend fun drag(offset: Long) = delayedTouch(this, offset)

    suspend fun stop(velocity: Long) = if (settleOnStop) delayedUpdate(this, velocity) else delayedRelease(this, velocity)

    suspend fun settle(velocity: PackedVelocity): Any? = delayedRead(this, velocity)
}
