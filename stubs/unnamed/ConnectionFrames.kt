// Stand-ins for Kotlin's coroutine frames and kotlinx flow internals that the connection handlers run on.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.flow.Flow

typealias ExecutionContext = CoroutineContext

/** kotlinx's main dispatcher as the Java files name it. */
class Scheduler {
    val dispatcher: CoroutineContext get() = Dispatchers.Main
}

/** A `suspend (T) -> Boolean` predicate: invoke(element, continuation). */
interface SuspendPredicate : Function2

/** Kotlin's flow collect with a collector written by hand. */
suspend fun Flow<*>.collectTo(collector: ScanEvent) = collect { value -> awaitCall { collector.emit(value, it) } }

/** The frame of ConnectionStateHandler.onConnectionState: the values kept across its 600 ms delay. */
class PoolEntryContinuation(val handler: ConnectionStateHandler, completion: Continuation?) : ContinuationBase(completion) {
    @JvmField var label = 0
    @JvmField var result: Any? = null
    @JvmField var connectedFlag = 0
    lateinit var holder: AppContextHolder
    lateinit var client: LanClient

    // The state is not read when the call resumes at label 1.
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return handler.onConnectionState(ConnectionState.DISCONNECTED, this)
    }
}

/** The frame of the drop-while emit (ConnectionStateHandler case 1): the element kept while the predicate runs. */
class FilterContinuation(val handler: ConnectionStateHandler, completion: Continuation?) : ContinuationBase(completion) {
    @JvmField var label = 0
    @JvmField var result: Any? = null
    @JvmField var savedValue: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return handler.emit(savedValue, this)
    }
}

/** kotlinx's emit lambda of a collector run in another context: emits the value to [collector]. */
class EmitLambda(val collector: ScanEvent, completion: Continuation?) : LambdaFrame(completion) {
    override fun copy(completion: Continuation?) = EmitLambda(collector, completion)

    override suspend fun body(receiver: Any?): Any? = awaitCall { collector.emit(receiver, it) }
}

object ThreadContexts {
    /** How many thread context elements [context] holds. */
    @JvmStatic
    fun countElements(context: CoroutineContext): Int = context.fold(0) { n, e -> if (e is ThreadContextElement<*>) n + 1 else n }
}

object ContextSwitch {
    /**
     * kotlinx's withContextUndispatched: runs [block] on [value] at once as a frame in [context],
     * with the context's thread elements set meanwhile ([count] of them); its result, or a later
     * resume, goes to [continuation].
     */
    @JvmStatic
    fun runUndispatched(context: CoroutineContext, value: Any?, count: Any?, block: Function2, continuation: Continuation?): Any? {
        val caller = continuation!!
        val frame = CoroutineCompat.link(object : kotlin.coroutines.Continuation<Any?> {
            override val context = context
            override fun resumeWith(result: Result<Any?>) = caller.resumeWith(result)
        })
        @Suppress("UNCHECKED_CAST")
        val elements = if (count == 0) emptyList() else
            context.fold(listOf<ThreadContextElement<Any?>>()) { list, e -> if (e is ThreadContextElement<*>) list + (e as ThreadContextElement<Any?>) else list }
        val saved = elements.map { it.updateThreadContext(context) }
        try {
            return block.invoke(value, frame)
        } finally {
            elements.indices.reversed().forEach { elements[it].restoreThreadContext(context, saved[it]) }
        }
    }
}
