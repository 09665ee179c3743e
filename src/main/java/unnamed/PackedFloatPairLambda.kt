package unnamed

import kotlinx.coroutines.CoroutineScope

// Packs x into the high and y into the low 32 bits of one Long.
public class PackedFloatPairLambda(
    val host: TouchHost,
    val x: Float,
    val y: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Masking stops y's sign extension from overwriting x, e.g. y = -1f has raw bits
        // 0xBF800000.
        val packed = (x.toRawBits().toLong() shl Float.SIZE_BITS) or
            (y.toRawBits().toLong() and 0xFFFFFFFFL)
        TouchDispatcher.dispatch(host.target, packed)
    }
}
