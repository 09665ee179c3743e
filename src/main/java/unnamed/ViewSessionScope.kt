/*
 * Gives view a CoroutineScope that borrows delegate's context and starts collection through spawn,
 * sharing pendingRef with it.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

/**
 * Scope tied to [view] whose coroutine context comes from [delegate].
 */
class ViewSessionScope(
    val view: View,
    val owner: SessionHolder,
    val delegate: CoroutineScope,
) : CoroutineScope {

    /**
     * This is computed on each read, so it reflects delegate's current context.
     */
    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext

    val pendingRef = AtomicReference<Any?>(null)

    // Never returns normally.
    suspend fun collectWhileAttached(collect: ViewSessionBlock): Nothing {
        // Returns Nothing, so it finishes only by throwing. The same pendingRef instance goes to
        // every spawn.
        return spawn(ServiceParams(
            CollectorLambda(1, collect, this),
            pendingRef,
            SuspendBlock(this, null, 3),
            null,
            8,
        ))
    }
}
