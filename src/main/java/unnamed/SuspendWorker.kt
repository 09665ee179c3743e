package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

// Starts an animation for every received target. If newer targets are already queued, it skips to the newest one.
private suspend fun CoroutineScope.collectUpdates(
    channel: Channel<Any?>,
    animation: TargetAnimation,
    specState: ValueState,
    listenerState: ValueState
) {
    for (value in channel) {
        // Takes at most one more queued value. A queued null cannot be told apart from an empty
        // channel, so it is consumed and value is used instead.
        val next = channel.tryReceive().getOrNull() ?: value
        launch { animation.animateTo(next, specState, listenerState) }
    }
}

// Claims the guard at default priority, then runs the handler while holding the guard's mutex.
private suspend fun CoroutineScope.runMutation(owner: MutationGuard, handler: suspend () -> Any?): Any? {
    // Throws NullPointerException if the calling context has no Job.
    val mutator = MutationHandle(MutationPriority.Default, coroutineContext[Job]!!)
    owner.claim(mutator)
    return owner.mutex.withLock {
        try {
            handler()
        } finally {
            // Clears the slot only while it still holds this handle, so a newer claimant is never
            // overwritten.
            owner.current.compareAndSet(mutator, null)
        }
    }
}

// Replaces the current handle and cancels the one it interrupts, then runs the handler under the mutex.
private suspend fun CoroutineScope.runLocked(owner: PriorityGuard, handler: suspend () -> Any?): Any? {
    val handle = GuardHandle(coroutineContext[Job]!!)
    while (true) {
        val previous = owner.current.get()
        if (previous != null) {
            val priority = GuardPriority.Default
            if (priority < priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
        }
        // If another handle was stored since the read, the swap fails and the loop reads again.
        if (owner.current.compareAndSet(previous, handle)) {
            if (previous != null) {
                // The interrupted job is cancelled only after the swap succeeds, so only one
                // caller cancels it.
                previous.job.cancel(MutationInterruptedException("Mutation interrupted", 1))
            }
            break
        }
    }
    return owner.mutex.withLock {
        try {
            handler()
        } finally {
            owner.current.compareAndSet(handle, null)
        }
    }
}

// Runs block under the guard: a Default mutation claims it at default priority; a higher one interrupts what runs.
suspend fun <T : MutationGuard> T.mutate(priority: MutationPriority, block: suspend T.() -> Any?): Any? = coroutineScope {
    if (priority == MutationPriority.Default) runMutation(this@mutate) { block() } else runLocked(this@mutate) { block() }
}

/** Compose's Animatable of a float: [value] moves to each target under its guard; a newer target interrupts the older. */
class TargetAnimation(initial: Float) : MutationGuard() {
    val value = ValueState(initial)

    // Animates with the spec in specState, then tells the listener in listenerState the value reached.
    suspend fun animateTo(target: Any?, specState: ValueState, listenerState: ValueState) {
        mutate(MutationPriority.Default) {
            AnimationRunner.tween(value.value as Float, target as Float, specState.value as AnimationSpec) { v, _ -> value.value = v }
        }
        @Suppress("UNCHECKED_CAST")
        (listenerState.value as ((Any?) -> Unit)?)?.invoke(value.value)
    }

    // Follows the targets sent on channel until it is closed.
    suspend fun follow(channel: Channel<Any?>, specState: ValueState, listenerState: ValueState) = coroutineScope {
        collectUpdates(channel, this@TargetAnimation, specState, listenerState)
    }
}
