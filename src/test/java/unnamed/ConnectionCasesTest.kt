/*
 * Runs ConnectionStateHandler's cases and StateSuspendLambda's numbered variants directly on
 * hand-built inputs, with one case per test. The handler case is picked by a trailing number or by
 * the constructor used, and the lambda variant by its first argument. Cases that finish without
 * suspending are driven by a direct emit; those that suspend or need a coroutine context are fed
 * by collecting a flow into them with collectTo. The assertions read back the state holders and
 * the recording lists that the code under test writes.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The handler's cases and the lambda's variants that no screen joins, each on its input. */
class ConnectionCasesTest {
    /**
     * A null continuation is enough for cases that finish without suspending.
     */
    private fun emit(handler: ConnectionStateHandler, value: Any?) = handler.emit(value, null)

    @Test
    fun case0SetsEnabledFromTheStoredPredicateOnlyWhenEnabled() {
        val enabled = ValueState(null)
        val calls = mutableListOf<Any?>()
        val predicate = ValueState(object : Function2 {
            override fun invoke(p1: Any?, p2: Any?): Any? = (p1 == p2).also { calls += p1 }
        })
        // The input pair yields "on" from its lambda and holds "on" in its state, so the stored
        // predicate compares equal values and answers true.
        val handler = ConnectionStateHandler(enabled, InputPair({ "on" }, ValueState("on")), predicate, 0)
        emit(handler, true)
        assertEquals(true, enabled.value)
        // Emitting false sets the flag to false without asking the predicate, which is why calls
        // records only the first emit.
        emit(handler, false)
        assertEquals(false, enabled.value)
        assertEquals(listOf<Any?>("on"), calls)
    }

    @Test
    fun case1DropsWhileTheSuspendingPredicateHoldsThenPassesAll() = runTest {
        val passed = mutableListOf<Any?>()
        val downstream = object : ScanEvent {
            override fun emit(value: Any?, continuation: Continuation?): Any? = passed.add(value)
        }
        val below3 = object : SuspendPredicate {
            // Wraps a suspending check in the raw predicate shape: p2 is the caller's
            // continuation, and the delay makes every call suspend, so the handler must resume
            // through it.
            override fun invoke(p1: Any?, p2: Any?): Any? =
                suspend { delay(10); (p1 as Int) < 3 }.startCoroutineUninterceptedOrReturn(p2 as Continuation)
        }
        flowOf(1, 2, 3, 1, 4).collectTo(ConnectionStateHandler(BooleanRef(), downstream, below3, 1))
        // This works like dropWhile: 1 and 2 are dropped while below 3, and 3 ends the dropping.
        // The later 1 and 4 then pass, even though 1 would match again.
        assertEquals(listOf<Any?>(3, 1, 4), passed)
    }

    @Test
    fun case4SelectsOnlyWhenTheListHoldsMoreThanOneItem() {
        val selected = ValueState(false)
        val picks = mutableListOf<Any?>()
        val list = ValueState(listOf("a"))
        val handler = ConnectionStateHandler(list, selected, ItemSelector { picks += it })
        // With one item in the list the selection is skipped; with two, the event's item is picked
        // and the flag is set.
        emit(handler, ItemEvent("a"))
        assertEquals(false, selected.value)
        list.value = listOf("a", "b")
        emit(handler, ItemEvent("b"))
        assertEquals(true, selected.value)
        assertEquals(listOf<Any?>("b"), picks)
    }

    @Test
    fun case5EmitsInTheStoredContextWithItsThreadElements() = runTest {
        val local = ThreadLocal<String>()
        val seen = mutableListOf<Any?>()
        val collector = object : ScanEvent {
            override fun emit(value: Any?, continuation: Continuation?): Any? =
                seen.addAll(listOf(value, continuation!!.context[CoroutineName]!!.name, local.get()))
        }
        // The stored context holds a coroutine name and a thread-local element that sets the local
        // to "set".
        flowOf("x").collectTo(ConnectionStateHandler(collector, CoroutineName("stored") + local.asContextElement("set")))
        assertEquals(listOf<Any?>("x", "stored", "set"), seen)
        // After collection the thread-local is back to unset, so the element was applied only
        // around the emit.
        assertNull(local.get())
    }

    @Test
    fun variant1RetriesTheSameTokenOfTheSameAttemptOnly() = runTest {
        val state = DeviceState(100)
        val token = DeviceToken("desk")
        // select starts an attempt for this token and gives the attemptId that the calls below
        // reuse.
        state.select(token, false)
        // Only this call matches both the token and the current attempt. The other token and the
        // next attempt number are ignored, so retries ends at 1.
        StateSuspendLambda(1, state, state.attemptId, token).invoke(null)
        StateSuspendLambda(1, state, state.attemptId, DeviceToken("other")).invoke(null)
        StateSuspendLambda(1, state, state.attemptId + 1, token).invoke(null)
        assertEquals(1, state.retries)
        assertEquals(token, state.session!!.selection.value!!.token)
    }

    @Test
    fun variants2And3AndMutationTickMoveTheList() = runTest {
        val list = ScanSession()
        // Variant 2 moves the list so that the given index, 7, is the first visible item.
        StateSuspendLambda(2, null, 7, list).invoke(list)
        assertEquals(7, list.firstVisibleIndex)
        val items = (0..20).map { ScanResult(it) }
        // From index 7, a target of 11 leaves the list in place, 3 brings it to the top, and 50,
        // beyond the 21 items, leaves it at 0.
        StateSuspendLambda(3, items, 11, list).invoke(null)
        assertEquals(7, list.firstVisibleIndex)
        StateSuspendLambda(3, items, 3, list).invoke(null)
        assertEquals(0, list.firstVisibleIndex)
        StateSuspendLambda(3, items, 50, list).invoke(null)
        assertEquals(0, list.firstVisibleIndex)
        // A mutation tick through the scroll controller moves the first visible item to 5.
        mutationTick(MutationOwner(ScrollController(list)), 5)
        assertEquals(5, list.firstVisibleIndex)
    }

    @Test
    fun variant4PicksAfter300msForAFastItemAndNotIfThePointerMoved() = runTest {
        val observer = ConnectionObserver()
        // The request holds three items and marks index 1 in its set.
        val request = ConnectionRequest(listOf("a", "b", "c"), setOf(1))
        observer.state.value = ObserverState(request, 1)
        // For index 1 the pick comes at 300 ms: there is nothing at 299 ms and "b" at 301 ms.
        launch { StateSuspendLambda(4, request, 1, observer).invoke(null) }
        advanceTimeBy(299)
        assertNull(observer.selected)
        advanceTimeBy(2)
        assertEquals("b", observer.selected)
        observer.state.value = ObserverState(request, 2)
        launch { StateSuspendLambda(4, request, 2, observer).invoke(null) }
        // Index 2 is not in the set, and no pick has come by 400 ms. The state then moves to index
        // 0, and the wait ends without a second pick, leaving one update.
        advanceTimeBy(400)
        observer.state.value = ObserverState(request, 0)
        advanceTimeBy(200)
        runCurrent()
        assertEquals("b", observer.selected)
        assertEquals(1, observer.updates)
    }
}
