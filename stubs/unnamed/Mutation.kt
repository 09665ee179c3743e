// Stand-ins for Compose's MutatorMutex: priorities, the handle of a running mutation and its guard.
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

enum class MutationPriority { Default, UserInput }

typealias GuardPriority = MutationPriority

/** A running mutation: its priority and the job to cancel when it is interrupted. */
class MutationHandle(val priority: MutationPriority, val job: Job) {
    // A handle that always interrupts holds the highest priority.
    constructor(job: Job) : this(MutationPriority.UserInput, job)
}

typealias GuardHandle = MutationHandle

class MutationInterruptedException(message: String, val source: Int) : CancellationException(message)

/** One mutation at a time: a new one interrupts the current one unless that one has a higher priority. */
open class MutationGuard {
    val mutex = Mutex()
    val current = AtomicReference<MutationHandle?>(null)

    fun claim(mutator: MutationHandle) {
        while (true) {
            val previous = current.get()
            if (previous != null && mutator.priority < previous.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (current.compareAndSet(previous, mutator)) {
                previous?.job?.cancel(MutationInterruptedException("Mutation interrupted", 0))
                return
            }
        }
    }
}

typealias PriorityGuard = MutationGuard
