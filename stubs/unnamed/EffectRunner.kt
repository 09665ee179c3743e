package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Stand-in for Compose's effect runtime: coroutines on Dispatchers.Main, cancelled when their slot is forgotten. */
object EffectRunner {
    /** A launched effect: the block runs in its own coroutine until it ends or leaves the composition. */
    class Effect(val job: Job) : RememberObserver {
        override fun onForgotten() = job.cancel()
    }

    /** A collected flow: each emission is written to the state. */
    class FlowState(flow: Flow<*>, initial: Any?) : ObservableState(initial), RememberObserver {
        private val job = CoroutineScope(Dispatchers.Main).launch { flow.collect { setValue(it) } }

        override fun onForgotten() = job.cancel()
    }

    @JvmStatic
    fun launch(block: EffectBlock): Effect = Effect(CoroutineScope(Dispatchers.Main).launch {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> block.invoke(this, continuation) }
    })
}
