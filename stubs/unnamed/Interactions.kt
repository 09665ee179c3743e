// Stand-ins for Compose's interactions: the press events, the sink they go through, and a job to wait on.
package unnamed

import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull

/** A press at a packed offset. */
class PressEvent(val position: Long)

class ReleaseEvent(val press: PressEvent)

class CancelEvent(val press: PressEvent)

/** Compose's MutableInteractionSource: every emitted interaction goes to the collectors of [interactions]. */
open class InteractionSink {
    val interactions = MutableSharedFlow<Any>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun emit(event: Any, continuation: Continuation?): Any? = continuation.call { interactions.emit(event) }
}

/** A job that a frame waits on by hand. */
class ServiceJob(val job: Job) {
    fun await(continuation: Continuation?): Any? = continuation.call { job.join() }
}

/** Classifies text off the main thread; keeps the last classification, or null when it timed out. */
class TextClassificationHelper {
    @Volatile
    var classification: TextClassification? = null

    companion object {
        fun classify(helper: TextClassificationHelper, text: CharSequence, timeoutMillis: Long, classifier: TextClassifier, continuation: Continuation?): Any? =
            continuation.call {
                helper.classification = withTimeoutOrNull(timeoutMillis) {
                    runInterruptible(Dispatchers.IO) {
                        classifier.classifyText(TextClassification.Request.Builder(text, 0, text.length).build())
                    }
                }
                helper.classification
            }
    }
}

typealias ChannelEvent = Any

/** A channel of events that a frame sends to by hand. */
class EventChannel {
    val channel = Channel<Any?>(Channel.UNLIMITED)

    fun send(event: Any?, continuation: Continuation?): Any? = continuation.call { channel.send(event) }
}

/** A key whose pending lambda, when set, must run to completion before its event is sent. */
class JobKey {
    @Volatile
    var pendingLambda: NestedSuspendLambda? = null
}

/** A suspend lambda (kind 0) that runs its [target] block. */
class NestedSuspendLambda(val target: suspend () -> Any?, completion: Continuation?, val kind: Int) : LambdaFrame(completion) {
    override fun copy(completion: Continuation?) = NestedSuspendLambda(target, completion, kind)

    override suspend fun body(receiver: Any?): Any? = target()
}
