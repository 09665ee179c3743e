package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** The scope a puzzle or a game plays the opponent's delayed replies in, on the main thread. */
class BoardScope : CoroutineScope {
    /**
     * SupervisorJob keeps one failing reply from cancelling the scope or its other replies.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /** Runs the block after the delay unless the job is cancelled first. */
    fun later(delayMillis: Long, block: Runnable): Job = launch {
        // Cancelling the job during the delay means the block never runs.
        delay(delayMillis)
        block.run()
    }
}
