/*
 * Provides one suspend lambda class with five bodies chosen by caseIndex: awaiting a job and then
 * emitting a press and its release, classifying text, running an animation, running a pending
 * lambda and then sending a channel event, and replacing a stored press. invoke always builds a
 * fresh instance through create, binding p1 into pending for cases 1 and 2, and then runs
 * invokeSuspend on it. invokeSuspend is a state machine on label, and pending carries whatever
 * must survive a suspension.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref.FloatRef
import kotlinx.coroutines.CoroutineScope
import android.view.textclassifier.TextClassifier

class TimeoutSuspendLambda : BaseContinuation, Function2 {
    /**
     * Resume point of invokeSuspend: 0 on a fresh instance, and set just before each call that may
     * suspend so that a resumed call continues after that call.
     */
    var label: Int = 0
    /**
     * create keeps indexes 0 to 3 on the new instance and builds any other index as 4, so the
     * default branch of invokeSuspend is the one for 4.
     */
    val caseIndex: Int
    val receiver: Any?
    val argument: Any?
    val timeoutMillis: Long
    /**
     * Per-case slot: the bound TextClassifier or ScrollTarget in cases 1 and 2, the JobKey in case
     * 3, and in cases 0 and 4 the event or state needed after an emit resumes.
     */
    var pending: Any? = null

    constructor(
        timeoutMillis: Long,
        completion: Continuation?,
        helper: TextClassificationHelper,
        text: CharSequence
    ) : super(2, completion) {
        // The classifier is not passed here; create attaches it to pending afterwards.
        caseIndex = 1
        receiver = helper
        argument = text
        this.timeoutMillis = timeoutMillis
    }

    constructor(
        receiver: Any?,
        timeoutMillis: Long,
        argument: Any?,
        completion: Continuation?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.timeoutMillis = timeoutMillis
        this.argument = argument
    }

    constructor(
        jobKey: JobKey,
        timeoutMillis: Long,
        channel: EventChannel,
        event: ChannelEvent,
        completion: Continuation?
    ) : super(2, completion) {
        caseIndex = 3
        // For case 3, pending holds the JobKey for the lambda's whole life, and create copies it
        // forward.
        pending = jobKey
        this.timeoutMillis = timeoutMillis
        receiver = channel
        argument = event
    }

    /**
     * Each call runs a new instance from create starting at label 0, so one lambda object can be
     * invoked repeatedly without sharing label or pending between runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> (create(p2 as Continuation, p1 as CoroutineScope) as TimeoutSuspendLambda).invokeSuspend(Unit)
            1 -> (create(p2 as Continuation, p1 as TextClassifier) as TimeoutSuspendLambda).invokeSuspend(Unit)
            2 -> (create(p2 as Continuation, p1 as ScrollTarget) as TimeoutSuspendLambda).invokeSuspend(Unit)
            3 -> (create(p2 as Continuation, p1 as CoroutineScope) as TimeoutSuspendLambda).invokeSuspend(Unit)
            else -> (create(p2 as Continuation, p1 as CoroutineScope) as TimeoutSuspendLambda).invokeSuspend(Unit)
        }
    }

    /**
     * Copies receiver, argument and timeoutMillis, plus the JobKey in case 3, into a new instance
     * with the given completion; only cases 1 and 2 keep value, storing it in pending.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation {
        when (caseIndex) {
            0 -> {
                val job = receiver as ServiceJob
                val sink = argument as InteractionSink
                return TimeoutSuspendLambda(job, timeoutMillis, sink, completion, 0)
            }
            1 -> {
                val helper = receiver as TextClassificationHelper
                val text = argument as CharSequence
                val lambda = TimeoutSuspendLambda(timeoutMillis, completion, helper, text)
                lambda.pending = value
                return lambda
            }
            2 -> {
                val flow = receiver as ConfigFlow
                val scrolled = argument as FloatRef
                val lambda = TimeoutSuspendLambda(flow, timeoutMillis, scrolled, completion, 2)
                lambda.pending = value
                return lambda
            }
            3 -> {
                val jobKey = pending as JobKey
                val channel = receiver as EventChannel
                val event = argument as ChannelEvent
                return TimeoutSuspendLambda(jobKey, timeoutMillis, channel, event, completion)
            }
            else -> {
                val state = receiver as MutableValue
                val sink = argument as InteractionSink
                return TimeoutSuspendLambda(state, timeoutMillis, sink, completion, 4)
            }
        }
    }

    /**
     * Each branch calls throwOnFailure first, so a failure delivered to a resumed call is rethrown
     * before any further step runs; an unknown label throws IllegalStateException.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Case 0 labels: 1 resumes after the job's await, 2 after emitting the press, and
                // 3 after emitting the release, so the press always precedes its release.
                val sink = argument as InteractionSink
                val release: ReleaseEvent
                when (label) {
                    0, 1 -> {
                        CoroutineCompat.throwOnFailure(result)
                        // Label 1 shares this branch so that a resumed await skips straight to
                        // building the press.
                        if (label == 0) {
                            val job = receiver as ServiceJob
                            label = 1
                            if (job.await(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        val press = PressEvent(timeoutMillis)
                        release = ReleaseEvent(press)
                        // The release is kept in pending because the press emit may suspend, and
                        // label 2 needs it afterwards.
                        pending = release
                        label = 2
                        if (sink.emit(press, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    2 -> {
                        release = pending as ReleaseEvent
                        CoroutineCompat.throwOnFailure(result)
                    }
                    3 -> {
                        CoroutineCompat.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // pending is cleared before the final emit because nothing is needed once it
                // returns.
                pending = null
                label = 3
                if (sink.emit(release, this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }
            1 -> {
                // Case 1 completes with Unit once classify returns or resumes; whatever classify
                // produces is not returned from here.
                var outcome: Any? = Unit
                when (label) {
                    0 -> {
                        CoroutineCompat.throwOnFailure(result)
                        val classifier = pending as TextClassifier
                        val helper = receiver as TextClassificationHelper
                        val text = argument as CharSequence
                        label = 1
                        if (TextClassificationHelper.classify(helper, text, timeoutMillis, classifier, this) === COROUTINE_SUSPENDED) {
                            outcome = COROUTINE_SUSPENDED
                        }
                    }
                    1 -> CoroutineCompat.throwOnFailure(result)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return outcome
            }
            2 -> {
                // Case 2 likewise completes with Unit after Animations.animate returns or resumes.
                val flow = receiver as ConfigFlow
                var outcome: Any? = Unit
                when (label) {
                    0 -> {
                        CoroutineCompat.throwOnFailure(result)
                        val target = pending as ScrollTarget
                        // The animation runs from 0 to the distance that flow converts
                        // from timeoutMillis.
                        val distance = flow.toFloatValue(timeoutMillis)
                        val scrolled = argument as FloatRef
                        // The callback gets scrolled, the FloatRef passed in from outside, so
                        // anything it writes there is visible to the code that built this lambda.
                        val callback = IndexedCallback(scrolled, flow, target, 14)
                        label = 1
                        if (Animations.animate(0.0f, distance, null, callback, this, 12) === COROUTINE_SUSPENDED) {
                            outcome = COROUTINE_SUSPENDED
                        }
                    }
                    1 -> CoroutineCompat.throwOnFailure(result)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return outcome
            }
            3 -> {
                when (label) {
                    0 -> {
                        CoroutineCompat.throwOnFailure(result)
                        // Case 3: when the JobKey has a pending lambda, it runs first; without
                        // one, the event is sent straight away. Label 1 resumes after that lambda
                        // and goes on to the send.
                        val active = (pending as JobKey).pendingLambda
                        if (active != null) {
                            label = 1
                            // Runs the pending lambda inline with this frame as its completion
                            if (NestedSuspendLambda(active.target, this, 0).invokeSuspend(Unit) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> CoroutineCompat.throwOnFailure(result)
                    2 -> {
                        CoroutineCompat.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                val channel = receiver as EventChannel
                val event = argument as ChannelEvent
                // Label 2 makes a resumed call return Unit once the send has finished.
                label = 2
                if (channel.send(event, this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }
            else -> {
                // Default case: any PressEvent held in state is first cancelled by emitting
                // CancelEvent with it and clearing state; then PressEvent(timeoutMillis) is
                // emitted and stored. With a null sink nothing is emitted, but state is still
                // cleared and then set.
                val sink = argument as InteractionSink?
                val state = receiver as MutableValue
                when (label) {
                    0 -> {
                        CoroutineCompat.throwOnFailure(result)
                        val previous = state.value as PressEvent?
                        if (previous != null) {
                            val cancel = CancelEvent(previous)
                            if (sink != null) {
                                // state is parked in pending so that label 1 can clear it after
                                // the cancel emit resumes.
                                pending = state
                                label = 1
                                if (sink.emit(cancel, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                            state.value = null
                        }
                    }
                    1 -> {
                        val savedState = pending as MutableValue
                        CoroutineCompat.throwOnFailure(result)
                        savedState.value = null
                    }
                    2 -> {
                        val press = pending as PressEvent
                        CoroutineCompat.throwOnFailure(result)
                        // The new press is stored only after its emit completes, here and in the
                        // non-suspending path below.
                        state.value = press
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Example: with state holding press P and a non-null sink, the run emits
                // CancelEvent(P), clears state, emits a new PressEvent(timeoutMillis) and ends
                // with state holding that new press.
                val press = PressEvent(timeoutMillis)
                if (sink != null) {
                    pending = press
                    label = 2
                    if (sink.emit(press, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                state.value = press
                return Unit
            }
        }
    }
}
