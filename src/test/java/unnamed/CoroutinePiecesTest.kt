/*
 * Unit tests for the coroutine helpers: a flow collector wrapper, state setters, the press lambdas
 * and their sink, scroll and fling animations, a pending-lambda chain, a target-following
 * animation, the mutation guard, a density gate and drag tracking. Most run under runTest, whose
 * virtual clock lets delays and animations finish at once under advanceUntilIdle or runCurrent.
 * collectTwo instead uses runBlocking with a counting interceptor, so it can see how often the
 * wrapper's frames are released. awaitCall hands a continuation to the methods written in the raw
 * continuation-passing shape.
 */
package unnamed

import kotlin.jvm.internal.Ref.FloatRef
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric hosts these too: runTest looks up Dispatchers.Main, which touches android.os.Build.
@RunWith(RobolectricTestRunner::class)
class CoroutinePiecesTest {
    /**
     * Passes every call to the wrapped continuation, so the interceptor can recognise its own
     * wrappers and reach the inner frame on release.
     */
    private class Wrapped<T>(val inner: kotlin.coroutines.Continuation<T>) : kotlin.coroutines.Continuation<T> by inner

    // Counts the releases of hand-written frames (Kotlin's own lambdas are released too).
    private class CountingInterceptor : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
        /**
         * Counts only releases whose inner frame is a ContinuationBase, which leaves out Kotlin's
         * own lambda frames.
         */
        var released = 0

        override fun <T> interceptContinuation(continuation: kotlin.coroutines.Continuation<T>): kotlin.coroutines.Continuation<T> =
            Wrapped(continuation)

        override fun releaseInterceptedContinuation(continuation: kotlin.coroutines.Continuation<*>) {
            // The cast holds because interceptContinuation wraps every continuation it is given.
            if ((continuation as Wrapped<*>).inner is ContinuationBase) released++
        }
    }

    // Collects 1 and 2 through a downstream that suspends; returns what it saw and the releases.
    private fun collectTwo(fail: Boolean): Pair<List<Any?>, Int> {
        val counter = CountingInterceptor()
        val seen = mutableListOf<Any?>()
        val downstream = object : ScanEvent {
            // Each emit suspends for 1 ms before recording, so the collection really suspends
            // between values.
            override fun emit(value: Any?, continuation: Continuation?) = continuation.call { delay(1); seen.add(value) }
        }
        // The wrapped function emits 1 and then 2 into whatever collector it is handed, then
        // throws when fail is set.
        val wrapper = FlowCollectorWrapper(Function2 { collector, frame ->
            suspend {
                awaitCall { (collector as ScanEvent).emit(1, it) }
                awaitCall { (collector as ScanEvent).emit(2, it) }
                if (fail) throw IllegalStateException("boom")
            }.startCoroutineUninterceptedOrReturn(frame as Continuation)
        })
        // Installing the counter as runBlocking's interceptor routes every intercepted frame
        // through it; runCatching keeps a thrown failure as the outcome.
        val outcome = runCatching { runBlocking(counter) { awaitCall { wrapper.collect(downstream, it) } } }
        assertEquals(fail, outcome.isFailure)
        return seen to counter.released
    }

    @Test
    fun safeCollectorIsReleasedOnceOnReturnAndOnThrow() {
        // Both values arrive, and exactly one counted release happens whether the body returns or
        // throws.
        assertEquals(listOf<Any?>(1, 2) to 1, collectTwo(false))
        assertEquals(listOf<Any?>(1, 2) to 1, collectTwo(true))
    }

    @Test
    fun stateSetterStoresEachValue() {
        // Both setter kinds behave alike: emit returns Unit, and the state holds the latest value.
        for (kind in 0..1) {
            val state = ValueState(null)
            val setter = StateSetter(state, kind)
            assertSame(Unit, setter.emit("a", null))
            assertEquals("a", state.value)
            setter.emit("b", null)
            assertEquals("b", state.value)
        }
    }

    @Test
    fun pressesGoThroughTheSink() = runTest {
        val sink = InteractionSink()
        val events = mutableListOf<Any>()
        // An unconfined collector in the background records interactions as soon as they are sent,
        // and it ends with the test.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { sink.interactions.toList(events) }
        val position = OffsetValue.pack(4f, 5f)
        // Case 0: press and release once the job is done.
        val gate = Job()
        // Case 0 waits for the gate job, so nothing is sent while the job is still open.
        LaunchHelper.launch(this, null, TimeoutSuspendLambda(ServiceJob(gate), position, sink, null, 0), 1)
        runCurrent()
        assertTrue(events.isEmpty())
        gate.complete()
        advanceUntilIdle()
        val press = events[0] as PressEvent
        assertEquals(position, press.position)
        // The release refers back to the same press object.
        assertSame(press, (events[1] as ReleaseEvent).press)
        // Case 4: a held press is cancelled before the new one is stored.
        val held = PressEvent(1L)
        val state = ValueState(held)
        // Case 4 starts from a state that holds a press, so it cancels that press before it sends
        // and stores the new one at the given position.
        LaunchHelper.launch(this, null, TimeoutSuspendLambda(state, position, sink, null, 4), 1)
        advanceUntilIdle()
        assertSame(held, (events[2] as CancelEvent).press)
        assertSame(state.value, events[3])
        assertEquals(position, (state.value as PressEvent).position)
        // There are four events in all: a press and a release from case 0, then a cancel and the
        // new press from case 4.
        assertEquals(4, events.size)
    }

    @Test
    fun scrollAnimationCoversTheDistance() = runTest {
        // The range of 1000 leaves room for the full move of 300, so nothing clamps it.
        val flow = ConfigFlow(true, false, ScrollRange(1000f))
        val scrolled = FloatRef()
        awaitCall { TimeoutSuspendLambda(flow, OffsetValue.pack(0f, 300f), scrolled, null, 2).invoke(ScrollTarget(flow), it) }
        // Both the flow's position and the running total of scrolled amounts reach 300.
        assertEquals(300f, flow.state.position, 0.01f)
        assertEquals(300f, scrolled.element, 0.01f)
    }

    @Test
    fun pendingLambdaRunsBeforeTheSend() = runTest {
        val channel = EventChannel()
        val order = mutableListOf<Any?>()
        launch { order.add(channel.channel.receive()) }
        val key = JobKey()
        // The pending lambda delays 10 ms before it records, so the order shows that the send
        // waited for it to finish.
        key.pendingLambda = NestedSuspendLambda({ delay(10); order.add("pending") }, null, 0)
        LaunchHelper.launch(this, null, TimeoutSuspendLambda(key, 0L, channel, "event", null), 1)
        advanceUntilIdle()
        assertEquals(listOf<Any?>("pending", "event"), order)
    }

    @Test
    fun animationSkipsToTheNewestTarget() = runTest {
        val animation = TargetAnimation(0f)
        val heard = mutableListOf<Any?>()
        val channel = Channel<Any?>(Channel.UNLIMITED)
        // All three targets are queued and the channel is closed before following starts, so
        // follow returns once the channel is drained.
        listOf(1f, 2f, 3f).forEach { channel.trySend(it) }
        channel.close()
        animation.follow(channel, ValueState(AnimationSpec(160L)), ValueState({ value: Any? -> heard.add(value) }))
        assertEquals(3f, animation.value.value)
        // Only the newest target, 3, reaches the listener; 1 and 2 are skipped.
        assertEquals(listOf<Any?>(3f), heard)
    }

    @Test
    fun mutationsInterruptByPriority() = runTest {
        val guard = MutationGuard()
        // The first mutation holds the guard for 100 ms, and runCurrent lets it start before the
        // second one asks.
        val first = async { guard.mutate(MutationPriority.Default) { delay(100) } }
        runCurrent()
        // Equal priority interrupts: the second mutation runs and returns, and the first is
        // cancelled.
        assertEquals("second", guard.mutate(MutationPriority.Default) { "second" })
        assertTrue(first.isCancelled)
        val input = launch { guard.mutate(MutationPriority.UserInput) { delay(100) } }
        runCurrent()
        try {
            // A Default request while a UserInput mutation runs is refused with a
            // CancellationException, and its block never runs.
            guard.mutate(MutationPriority.Default) { fail() }
            fail()
        } catch (expected: CancellationException) {
            assertEquals("Current mutation had a higher priority", expected.message)
        }
        assertFalse(input.isCancelled)
        // Another UserInput request does interrupt the one that is running.
        assertEquals("input", guard.mutate(MutationPriority.UserInput) { "input" })
        assertTrue(input.isCancelled)
    }

    @Test
    fun gateHoldsWaitersUntilTheCollectionEnds() = runTest {
        val density = GuardedDensity(DisplayDensity(2f))
        // awaitResume returns at once here. awaitCancelled suspends until the collection ends and
        // reports true when it was cancelled and false when it was closed.
        density.awaitResume()
        val cancelled = async { density.awaitCancelled() }
        runCurrent()
        assertFalse(cancelled.isCompleted)
        density.cancelCollection()
        assertTrue(cancelled.await())
        // The gate can be opened again after a cancelled collection.
        density.awaitResume()
        val closed = async { density.awaitCancelled() }
        runCurrent()
        density.closeCollection()
        assertFalse(closed.await())
    }

    @Test
    fun dragMovesTheTrackerAndStopsWithThePackedVelocity() = runTest {
        val released = TouchHost(DragTracker(), false)
        // Drag deltas add up: (3,4) plus (1,1) is (4,5).
        released.drag(OffsetValue.pack(3f, 4f))
        released.drag(OffsetValue.pack(1f, 1f))
        // With settling off, the velocity is stored as given and the offset does not move.
        PackedFloatPairLambda(released, 2f, -1f).invoke(this)
        assertEquals(OffsetValue.pack(4f, 5f), released.tracker.offset)
        assertEquals(OffsetValue.pack(2f, -1f), released.tracker.velocity)
        val settling = TouchHost(DragTracker(), true)
        // With settling on, a velocity of 42 carries the offset about 10. This is the same travel,
        // velocity divided by 4.2, as in the clamped fling test below.
        PackedFloatPairLambda(settling, 42f, 0f).invoke(this)
        assertEquals(10f, OffsetValue.x(settling.tracker.offset), 0.1f)
        // Settling with (0, -42) ends near -10 on y, and the returned rest point becomes the
        // tracker's offset.
        val rest = settling.settle(PackedVelocity(OffsetValue.pack(0f, -42f))) as Long
        assertEquals(-10f, OffsetValue.y(rest), 0.1f)
        assertEquals(rest, settling.tracker.offset)
    }

    @Test
    fun nestedFlingConsumesWhatTheRangeTakes() = runTest {
        val flow = ConfigFlow(true, false, ScrollRange(100f))
        val consumer = NestedFlingConsumer(flow, true)
        // Of (5, 30), only the y part, 30, is consumed.
        assertEquals(OffsetValue.pack(0f, 30f), consumer.onPreScroll(1, 0L, OffsetValue.pack(5f, 30f)))
        val available = OffsetValue.pack(0f, 2000f)
        // The fling carries the position to the end of the range, 100. The velocity reported back
        // is neither all nor none of the 2000.
        val left = OffsetValue.y(available) - OffsetValue.y(consumer.onPostFling(0L, available).packed)
        assertEquals(100f, flow.state.position, 0f)
        assertTrue(left > 1f && left < 2000f)
        // When disabled, the consumer takes nothing in either callback.
        consumer.enabled = false
        assertEquals(0L, consumer.onPostFling(0L, available).packed)
        assertEquals(0L, consumer.onPreScroll(1, 0L, available))
    }

    @Test
    fun clampedAnimationSkipsSmallStartsAndFlingsLargeOnes() = runTest {
        val flow = ConfigFlow(false, false, ScrollRange(10_000f))
        val request = ScanRequest(1, flow, null)
        // A start of -1 comes back unchanged, and nothing moves.
        assertEquals(-1f, ClampedFloatAnimationLambda(-1f, AnimationConfig(), request).invoke(this), 0f)
        assertEquals(0f, flow.state.position, 0f)
        // A start of 1000 flings until almost no velocity is left, covering about 1000 / 4.2 ≈
        // 238.
        val left = ClampedFloatAnimationLambda(1000f, AnimationConfig(), request).invoke(this)
        assertTrue(abs(left) < 0.1f)
        assertEquals(1000f / 4.2f, flow.state.position, 1f)
    }
}
