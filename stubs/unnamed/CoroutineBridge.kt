// Stand-ins for Kotlin's renamed coroutine internals; they hand on to the standard library and kotlinx-coroutines.
package unnamed

import kotlinx.coroutines.CoroutineScope

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

typealias Continuation = SuspendContinuation

/** Kotlin's BaseContinuationImpl: a frame that re-enters invokeSuspend on resume, then resumes its caller. */
abstract class BaseContinuationClass(@JvmField val completion: kotlin.coroutines.Continuation<Any?>?) : SuspendContinuation {
    /** Runs the frame on the raw result: a value, or a failure as Kotlin keeps it. */
    abstract fun invokeSuspend(result: Any?): Any?

    open fun releaseIntercepted() {}

    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext

    // Unless the frame suspends again, its value (or its failure) goes on to the caller.
    final override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.fold({ it }, { CoroutineCompat.failure(it) }))
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (error: Throwable) {
            Result.failure(error)
        }
        releaseIntercepted()
        completion!!.resumeWith(outcome)
    }
}

/** Kotlin's ContinuationImpl: a frame in a context, resumed through the context's dispatcher once intercepted. */
abstract class ContinuationBase(
    completion: kotlin.coroutines.Continuation<Any?>?,
    private val frameContext: CoroutineContext = completion?.context ?: EmptyCoroutineContext,
) : BaseContinuationClass(completion) {
    private var intercepted: kotlin.coroutines.Continuation<Any?>? = null

    override val context: CoroutineContext get() = frameContext

    fun intercepted(): kotlin.coroutines.Continuation<Any?> =
        intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this).also { intercepted = it }

    override fun releaseIntercepted() {
        val done = intercepted
        if (done != null && done !== this) context[ContinuationInterceptor]!!.releaseInterceptedContinuation(done)
        intercepted = this
    }
}

/** Kotlin's SuspendLambda: invoke(receiver, continuation) makes a fresh frame by create and runs it. */
abstract class BaseContinuation(arity: Int, completion: kotlin.coroutines.Continuation<Any?>?) : ContinuationBase(completion), TwoArgFunction {
    abstract fun create(completion: Continuation?, value: Any?): Continuation
}

/**
 * Runs [block] for a frame passed by hand: gives its value at once, or COROUTINE_SUSPENDED and
 * later resumes the frame through its context's dispatcher.
 */
fun Continuation?.call(block: suspend () -> Any?): Any? {
    val frame = this!!
    return block.startCoroutineUninterceptedOrReturn(if (frame is ContinuationBase) frame.intercepted() else frame)
}

/** From Kotlin suspend code, calls a function that takes its continuation by hand. */
suspend fun awaitCall(body: (Continuation) -> Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { body(CoroutineCompat.link(it)) }

/** Kotlin's Result.Failure: a caught error kept as a value. */
class FailureResult(@JvmField val exception: Throwable)

object Unwrapper {
    @JvmStatic
    fun unwrap(result: Any?): Throwable? = (result as? FailureResult)?.exception
}

/** A coroutine scope as the Java files name it. */
class JobScope(override val coroutineContext: CoroutineContext) : CoroutineScope

object LaunchHelper {
    /** The rectangle a background fills when no other shape is given. */
    @JvmField
    val defaultShape = OutlineShape(0f, false)

    /** kotlinx launch of a suspend lambda written by hand; [defaults] bit 0 leaves out [context]. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Function2, defaults: Int): Job =
        scope.launch(if (defaults and 1 != 0) EmptyCoroutineContext else context!!) {
            awaitCall { block.invoke(JobScope(coroutineContext), it) }
        }
}

object Coroutines {
    @JvmField
    val main = Scheduler()

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Function2, defaults: Int): Job =
        LaunchHelper.launch(scope, context, block, defaults)
}

object Delays {
    @JvmStatic
    fun delay(millis: Long, continuation: Continuation?): Any? = continuation.call { kotlinx.coroutines.delay(millis) }
}

/**
 * A suspend lambda whose subclass gives its [body]: invoke makes a fresh frame by [copy] that runs
 * the body once; the body's value or failure then goes to the frame's caller.
 */
abstract class LambdaFrame(completion: Continuation?) : BaseContinuation(2, completion) {
    private var started = false
    private var receiver: Any? = null

    abstract fun copy(completion: Continuation?): LambdaFrame

    abstract suspend fun body(receiver: Any?): Any?

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation, p1) as LambdaFrame).invokeSuspend(Unit)

    override fun create(completion: Continuation?, value: Any?): Continuation = copy(completion).also { it.receiver = value }

    override fun invokeSuspend(result: Any?): Any? {
        CoroutineCompat.throwOnFailure(result)
        if (started) return result
        started = true
        return call { body(receiver) }
    }
}

/** Kotlin's flow collector with its continuation passed by hand. */
interface ScanEvent {
    fun emit(value: Any?, continuation: Continuation?): Any?
}

/** Kotlin's flow with its continuation passed by hand. */
interface StepFlow {
    fun collect(downstream: ScanEvent, continuation: Continuation?): Any?
}

/** The frame of FlowCollectorWrapper.collect: its label, the result it resumes with and the saved collector. */
class FlowCollectorWrapperContinuation(val wrapper: FlowCollectorWrapper, completion: Continuation?) : ContinuationBase(completion) {
    @JvmField var label = 0
    @JvmField var result: Any? = null
    lateinit var owner: ContinuationBase
    val callerContext: CoroutineContext get() = context

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return wrapper.collect(owner as ScanEvent, this)
    }
}

/**
 * Kotlin's SafeCollector: emits to [downstream] as a frame in the collector's context and hands the
 * downstream's result back to the emitting caller. Kind 1 makes a ViewSessionScope's session: it
 * launches the collect block on its view.
 */
class CollectorLambda : ContinuationBase, ScanEvent, (CoroutineScope) -> Any? {
    private val downstream: ScanEvent?
    private val collect: ViewSessionBlock?
    private val sessionScope: ViewSessionScope?
    private var caller: Continuation? = null

    constructor(downstream: ScanEvent, context: CoroutineContext) : super(null, context) {
        this.downstream = downstream
        collect = null
        sessionScope = null
    }

    constructor(kind: Int, collect: ViewSessionBlock, sessionScope: ViewSessionScope) : super(null, EmptyCoroutineContext) {
        downstream = null
        this.collect = collect
        this.sessionScope = sessionScope
    }

    /**
     * This emits without the check of Kotlin's SafeCollector, which throws when a value is emitted
     * from another coroutine context.
     */
    override fun emit(value: Any?, continuation: Continuation?): Any? {
        caller = continuation
        val result = downstream!!.emit(value, this)
        if (result !== COROUTINE_SUSPENDED) caller = null
        return result
    }

    override fun invokeSuspend(result: Any?): Any? {
        val waiting = caller
        caller = null
        if (waiting != null) CoroutineCompat.resume(waiting, result)
        return COROUTINE_SUSPENDED
    }

    override fun invoke(scope: CoroutineScope): Any? = scope.launch { collect!!(sessionScope!!.view) }
}

/** The block that ViewSessionScope.collectWhileAttached runs on its view. */
typealias ViewSessionBlock = suspend (Any?) -> Unit

/** Compose's text-input session owner: holds the session that is running. */
class SessionHolder {
    @Volatile
    var active: Any? = null
}

private class Session(val job: Job, val value: Any?)

/**
 * Compose's session mutex step (kind 8): makes a session with [initializer], cancels the session it
 * replaces in [holder], then runs [session] on it until cancelled.
 */
class ServiceParams(
    val initializer: (CoroutineScope) -> Any?,
    val holder: AtomicReference<Any?>,
    val session: LambdaFrame,
    completion: Continuation?,
    val kind: Int,
) : LambdaFrame(completion) {
    override fun copy(completion: Continuation?) = ServiceParams(initializer, holder, session, completion, kind)

    override suspend fun body(receiver: Any?): Nothing = kotlinx.coroutines.coroutineScope {
        val created = Session(coroutineContext[Job]!!, initializer(this))
        (holder.getAndSet(created) as Session?)?.job?.cancelAndJoin()
        try {
            session.body(created.value)
            throw IllegalStateException("session ended")
        } finally {
            holder.compareAndSet(created, null)
        }
    }
}

/** Runs a session step; it ends only by throwing. */
suspend fun spawn(params: ServiceParams): Nothing = params.body(null)
