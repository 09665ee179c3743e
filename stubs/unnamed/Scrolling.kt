// Stand-ins for Compose's scrolling: a scroll state, the scrolling logic of one axis, scroll scopes and velocity.
package unnamed

import kotlin.jvm.internal.Ref.FloatRef

import kotlinx.coroutines.coroutineScope

/** A scroll position kept within 0..[max]; busy while a mutation runs on it. */
class ScrollRange(val max: Float, var position: Float = 0f) : MutationGuard() {
    /** Moves by what fits of [delta] and returns that part. */
    fun consume(delta: Float): Float {
        val next = (position + delta).coerceIn(0f, max)
        val used = next - position
        position = next
        return used
    }

    fun isBusy(): Boolean = current.get() != null
}

/** The scrolling logic of one axis: offsets projected on it, an optional reversal, the state and its fling. */
class ConfigFlow(val vertical: Boolean, val reverse: Boolean, val state: ScrollRange, val config: AnimationConfig = AnimationConfig()) {
    @Volatile
    var isFlinging = false

    fun project(offset: Long): Float = if (vertical) OffsetValue.y(offset) else OffsetValue.x(offset)

    fun toFloatValue(offset: Long): Float = project(offset)

    fun orient(value: Float): Float = if (reverse) -value else value

    fun toOffset(value: Float): Long = if (vertical) OffsetValue.pack(0f, value) else OffsetValue.pack(value, 0f)

    /** Scrolls the state by [offset] on this axis and returns the offset it took. */
    fun scrollBy(offset: Long): Long = toOffset(orient(state.consume(orient(project(offset)))))

    /** Flings the state at [velocity] under its guard and returns the velocity left when it stops. */
    suspend fun fling(velocity: Long): PackedVelocity {
        isFlinging = true
        try {
            var left = 0f
            state.mutate(MutationPriority.Default) {
                left = coroutineScope { ClampedFloatAnimationLambda(project(velocity), config, ScanRequest(1, this@ConfigFlow, null)).invoke(this) }
            }
            return PackedVelocity(toOffset(left))
        } finally {
            isFlinging = false
        }
    }
}

/** The scope of a nested scroll on a ConfigFlow: scrolls by offsets. */
class ScrollTarget(val flow: ConfigFlow) {
    fun scrollBy(offset: Long): Long = flow.scrollBy(offset)
}

/** A scroll scope taking float deltas; kind 1 scrolls the axis of the ConfigFlow in [first]. */
class ScanRequest(val kind: Int, val first: Any?, val second: Any?) {
    fun scrollBy(delta: Float): Float {
        val flow = first as ConfigFlow
        return flow.project(flow.scrollBy(flow.toOffset(delta)))
    }
}

/** An animation frame callback (kind 14): scrolls [target] by the value's change since [previous]. */
class IndexedCallback(val previous: FloatRef, val flow: ConfigFlow, val target: ScrollTarget, val kind: Int) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        previous.element += flow.toFloatValue(target.scrollBy(flow.toOffset(value - previous.element)))
    }
}

/** Compose's Velocity: x and y packed like an offset. */
class PackedVelocity(val packed: Long) {
    companion object {
        fun remaining(total: Long, used: Long): Long =
            OffsetValue.pack(OffsetValue.x(total) - OffsetValue.x(used), OffsetValue.y(total) - OffsetValue.y(used))
    }
}

interface NestedFlingConnection {
    fun onPreScroll(source: Int, scroll: Long, available: Long): Long

    suspend fun onPostFling(consumed: Long, available: Long): PackedVelocity
}
