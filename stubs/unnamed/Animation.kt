// Stand-ins for Compose's animation: a spec, a float animation state, and runners that step values frame by frame.
package unnamed

import kotlin.jvm.internal.Ref.FloatRef

import kotlin.math.abs
import kotlin.math.exp
import kotlinx.coroutines.delay

/** A tween of [durationMillis] when animating to a target; a decay with [friction] (per second) when flinging. */
class AnimationSpec(val durationMillis: Long = 300L, val friction: Float = 4.2f)

class AnimationConfig(val spec: AnimationSpec = AnimationSpec())

class VectorConverter {
    fun fromVector(vector: FloatArray): Any = vector[0]
}

/** The state of a float animation: value, velocity vector and whether it still runs. */
class AnimationState(initialVelocity: Float) {
    val valueState = ValueState(0f)
    var velocityVector = floatArrayOf(initialVelocity)
    val typeConverter = FloatUtils.vectorConverter
    var isRunning = false
    val value: Float get() = valueState.value as Float
    val velocity: Float get() = velocityVector[0]

    fun cancelAnimation() {
        isRunning = false
    }
}

object FloatUtils {
    val vectorConverter = VectorConverter()

    fun animationState(initialVelocity: Float) = AnimationState(initialVelocity)
}

/** A decay animation from [initialValue] at [initialVelocity]. */
class AnimationTarget(val spec: AnimationSpec, val converter: VectorConverter, val initialValue: Any?, val initialVelocity: FloatArray)

object AnimationRunner {
    private const val FRAME_MILLIS = 16L

    /**
     * Decays the state's value from the target's start, one frame at a time, calling [block] after
     * each frame until the speed falls under 0.1 per second or the block cancels the animation.
     */
    suspend fun animate(state: AnimationState, target: AnimationTarget, startTimeNanos: Long, block: (AnimationState) -> Unit) {
        val friction = target.spec.friction
        // Frames come from a fixed 16 ms delay and startTimeNanos is ignored; Compose steps
        // animations on the frame clock.
        val step = exp(-friction * FRAME_MILLIS / 1000f)
        var value = target.initialValue as Float
        var velocity = target.initialVelocity[0]
        state.isRunning = true
        while (state.isRunning) {
            delay(FRAME_MILLIS)
            value += velocity / friction * (1f - step)
            velocity *= step
            state.valueState.value = value
            state.velocityVector = floatArrayOf(velocity)
            block(state)
            if (abs(velocity) < 0.1f) state.isRunning = false
        }
    }

    /** Eases out from [from] to [to] over the spec's duration, calling block(value, velocity) each frame; the last value is [to]. */
    suspend fun tween(from: Float, to: Float, spec: AnimationSpec, block: (Float, Float) -> Unit) {
        // This is a quadratic ease-out; Compose's default tween eases with FastOutSlowIn.
        val frames = maxOf(1L, spec.durationMillis / FRAME_MILLIS)
        for (frame in 1..frames) {
            delay(FRAME_MILLIS)
            val left = 1f - frame.toFloat() / frames
            block(to - (to - from) * left * left, (to - from) * 2f * left * 1000f / spec.durationMillis)
        }
    }
}

object Animations {
    /** Animates from [from] to [to]; a null [spec] takes the default tween. */
    fun animate(from: Float, to: Float, spec: AnimationSpec?, block: (Float, Float) -> Unit, continuation: Continuation?, defaults: Int): Any? =
        continuation.call { AnimationRunner.tween(from, to, spec ?: AnimationSpec(), block) }
}

/**
 * A fling frame step (kind 4): scrolls [request] by the value's change, tracks it in [current],
 * keeps the velocity in [velocityLeft], and stops the animation when the scroll is cut short.
 */
class AnimationLambda(
    val current: FloatRef,
    val request: ScanRequest,
    val velocityLeft: FloatRef,
    val config: AnimationConfig,
    val kind: Int,
) : (AnimationState) -> Unit {
    override fun invoke(scope: AnimationState) {
        val delta = scope.value - current.element
        val consumed = request.scrollBy(delta)
        current.element = scope.value
        velocityLeft.element = scope.velocity
        if (abs(delta - consumed) > 0.5f) scope.cancelAnimation()
    }
}
