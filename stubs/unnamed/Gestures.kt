// Stand-ins for Compose's pointer input and dragging: touch events read gesture by gesture, drag handlers and state.
package unnamed

import android.view.MotionEvent
import kotlin.math.abs
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

private fun MotionEvent.position(): Long = OffsetValue.pack(x, y)

private fun minus(a: Long, b: Long): Long = OffsetValue.pack(OffsetValue.x(a) - OffsetValue.x(b), OffsetValue.y(a) - OffsetValue.y(b))

private fun plus(a: Long, b: Long): Long = OffsetValue.pack(OffsetValue.x(a) + OffsetValue.x(b), OffsetValue.y(a) + OffsetValue.y(b))

/** Compose's pointer-input scope: the touch events sent to it, which each reader reads from the start. */
class PresenceController {
    /** The node's size in pixels, as the last touch found it. */
    var width = 0
    var height = 0

    // A null entry marks the end of the events.
    private val events = MutableStateFlow<List<MotionEvent?>>(emptyList())

    fun send(event: MotionEvent) = events.update { it + MotionEvent.obtain(event) }

    fun close() = events.update { it + null }

    suspend fun eventAt(index: Int): MotionEvent? = events.first { it.size > index }[index]

    /** Runs [block] once per gesture until the events end; what a block leaves of its gesture is skipped. */
    suspend fun forEachEvent(block: suspend GestureScope.() -> Unit) {
        val scope = GestureScope(this)
        while (eventAt(scope.cursor) != null) {
            val begin = scope.cursor
            scope.block()
            if (scope.inGesture || scope.cursor == begin) scope.awaitEnd()
        }
    }
}

/** Reads one reader's way through a controller's events. */
class GestureScope(val controller: PresenceController) {
    var cursor = 0
    var inGesture = false

    suspend fun next(): MotionEvent? {
        val event = controller.eventAt(cursor) ?: return null
        cursor++
        inGesture = event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
        return event
    }

    /** Reads to the up or cancel that ends the gesture; null if the events end first. */
    suspend fun awaitEnd(): MotionEvent? {
        while (true) {
            val event = next() ?: return null
            if (!inGesture) return event
        }
    }

    /**
     * Follows one gesture as a drag: the first move starts it at the down position (if [shouldStart]),
     * each move reports its change, and the up ends it or a cancel cancels it.
     */
    suspend fun trackDrag(
        shouldStart: () -> Boolean,
        onStart: (Any?, Long) -> Unit,
        onMove: (Long) -> Unit,
        onCancel: () -> Unit,
        onEnd: (Any?) -> Unit,
    ) {
        val down = next() ?: return
        var last = down.position()
        var started = false
        while (true) {
            val event = next() ?: return
            when (event.actionMasked) {
                // The first move starts the drag with no touch slop, unlike Compose, which waits
                // until the pointer has moved past the slop.
                MotionEvent.ACTION_MOVE -> {
                    if (!started) {
                        if (!shouldStart()) return
                        started = true
                        onStart(down, last)
                    }
                    onMove(minus(event.position(), last))
                    last = event.position()
                }
                MotionEvent.ACTION_UP -> {
                    if (started) onEnd(event)
                    return
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (started) onCancel()
                    return
                }
            }
        }
    }
}

/** A drag handler: where the drag is, whether it runs, and how many gestures it collected. */
open class ScanTarget {
    var dragging = false
    var position = 0L
    var gestures = 0

    fun start(at: Long) {
        dragging = true
        position = at
    }

    fun move(delta: Long) {
        position = plus(position, delta)
    }

    fun end() {
        dragging = false
    }

    fun cancel() {
        dragging = false
    }

    /** Counts a gesture once it ends with an up. */
    suspend fun collect(scope: GestureScope) {
        if (scope.awaitEnd()?.actionMasked == MotionEvent.ACTION_UP) gestures++
    }
}

typealias PresenceHandler = ScanTarget

/** A tap listener: the positions of the taps (an up within 8 px of its down). */
class ImageLoadRequest {
    val taps = mutableListOf<Long>()
}

/**
 * A suspend lambda. Kind 3 runs a ViewSessionScope's session: the session is its active one
 * until cancelled. Kind 15 reads the controller's gestures and reports the taps to the request.
 */
class SuspendBlock private constructor(val first: Any?, val second: Any?, completion: Continuation?, val kind: Int) : LambdaFrame(completion) {
    constructor(sessionScope: ViewSessionScope, completion: Continuation?, kind: Int) : this(sessionScope, null, completion, kind)

    constructor(controller: PresenceController, request: ImageLoadRequest, completion: Continuation?, kind: Int) :
        this(controller as Any, request, completion, kind)

    override fun copy(completion: Continuation?) = SuspendBlock(first, second, completion, kind)

    override suspend fun body(receiver: Any?): Any? {
        if (kind == 3) {
            val owner = (first as ViewSessionScope).owner
            try {
                owner.active = receiver
                awaitCancellation()
            } finally {
                if (owner.active === receiver) owner.active = null
            }
        }
        (first as PresenceController).forEachEvent {
            val down = next()?.position() ?: return@forEachEvent
            val end = awaitEnd()
            if (end?.actionMasked == MotionEvent.ACTION_UP) {
                val moved = minus(end.position(), down)
                if (abs(OffsetValue.x(moved)) < 8f && abs(OffsetValue.y(moved)) < 8f) (second as ImageLoadRequest).taps += end.position()
            }
        }
        return Unit
    }
}

/** Compose's 2D draggable state: the dragged offset, moved under its guard, and the velocity it was let go at. */
class DragTracker : MutationGuard() {
    var offset = 0L
    var velocity = 0L

    fun moveBy(delta: Long) {
        offset = plus(offset, delta)
    }

    suspend fun finish(velocity: Long, settle: Boolean) {
        this.velocity = velocity
        if (settle) settle(PackedVelocity(velocity))
    }

    /** Glides on from [velocity], slowing to rest, and returns the offset it comes to rest at. */
    suspend fun settle(velocity: PackedVelocity): Long {
        val speed = kotlin.math.hypot(OffsetValue.x(velocity.packed), OffsetValue.y(velocity.packed))
        if (speed == 0f) return offset
        val start = offset
        val glide = FloatUtils.animationState(speed)
        mutate(MutationPriority.Default) {
            AnimationRunner.animate(glide, AnimationTarget(AnimationSpec(), FloatUtils.vectorConverter, 0f, glide.velocityVector), Long.MIN_VALUE) {
                val part = it.value / speed
                offset = plus(start, OffsetValue.pack(OffsetValue.x(velocity.packed) * part, OffsetValue.y(velocity.packed) * part))
            }
        }
        return offset
    }
}

object TouchDispatcher {
    /** Hands a drag's end velocity to the node it was sent to. */
    suspend fun dispatch(target: TouchHost, velocity: Long) = target.stop(velocity)
}
