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
