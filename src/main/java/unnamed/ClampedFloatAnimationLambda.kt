/*
 * Runs a float animation starting at start only when its magnitude exceeds 1 and otherwise returns
 * start at once. The result is whatever the shared float ref holds once the animation ends or is
 * cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/** Animates from [start] when its magnitude is over 1 and returns the tracked value afterwards. */
public class ClampedFloatAnimationLambda(
    val start: Float,
    val config: AnimationConfig,
    val request: ScanRequest,
) : suspend (CoroutineScope) -> Float {
    override suspend operator fun invoke(scope: CoroutineScope): Float {
        // NaN also returns here because any comparison with NaN is false; for example, 0.5 and -1
        // come back unchanged, while -3 animates.
        if (!(abs(start) > 1f)) return start
        val value = Ref.FloatRef()
        value.element = start
        val current = Ref.FloatRef()
        val anim = FloatUtils.animationState(start)
        try {
            val spec = config.spec
            // The value ref is handed to the block, so what the block stores there is returned
            // below unless cancellation overwrites it.
            val block = AnimationLambda(current, request, value, config, 4)
            AnimationRunner.animate(
                anim,
                AnimationTarget(spec, FloatUtils.vectorConverter, anim.valueState.value, anim.velocityVector),
                Long.MIN_VALUE,
                block,
            )
        } catch (ce: CancellationException) {
            // Cancelled: read the value back from the state's velocity vector.
            value.element = (anim.typeConverter.fromVector(anim.velocityVector) as Number).toFloat()
        }
        return value.element
    }
}
