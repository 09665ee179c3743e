/*
 * Adapts a suspending Function2 into a StepFlow. collect wraps the downstream ScanEvent and the
 * caller's context in a CollectorLambda and runs the function on it. It then calls
 * releaseIntercepted on that wrapper whether the function returns, throws, or finishes after
 * suspending. The frame stores the wrapper as owner so that a call resumed at label 1 can still
 * release it.
 */
package unnamed

import java.util.Objects
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class FlowCollectorWrapper(val collector: Function2) : StepFlow {
    override fun collect(downstream: ScanEvent, continuation: Continuation?): Any? {
        val frame: FlowCollectorWrapperContinuation
        // Reuse the caller's frame when it is resuming this call
        if (continuation is FlowCollectorWrapperContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = FlowCollectorWrapperContinuation(this, continuation)
        }
        val completionResult = frame.result
        val owner: ContinuationBase
        if (frame.label != 0) {
            if (frame.label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            owner = frame.owner
            try {
                CoroutineCompat.throwOnFailure(completionResult)
            } catch (error: Throwable) {
                owner.releaseIntercepted()
                throw error
            }
        } else {
            CoroutineCompat.throwOnFailure(completionResult)
            // requireNonNull fails fast with a NullPointerException when the frame carries no
            // caller context.
            val safeCollector = CollectorLambda(downstream, Objects.requireNonNull(frame.callerContext))
            val result = try {
                // Saved before invoking so that a resumed call, including a failed one, can find
                // the wrapper to release.
                frame.owner = safeCollector
                frame.label = 1
                collector.invoke(safeCollector, frame)
            } catch (error: Throwable) {
                safeCollector.releaseIntercepted()
                throw error
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            owner = safeCollector
        }
        owner.releaseIntercepted()
        return Unit
    }
}
