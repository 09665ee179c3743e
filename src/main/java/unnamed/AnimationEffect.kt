package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/** The animated colour's effect (kind 17, the only one made): each frame it checks the target colour and animates to a new one. */
class AnimationEffect(private val target: ReadableState, private val animator: ColorAnimator, completion: Any?, kind: Int) : TwoArgLambda {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend { follow() }.startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<Any?>)

    /**
     * Never returns; it stops only when its coroutine is cancelled, while waiting in delay or
     * inside animateTo.
     */
    private suspend fun follow(): Nothing {
        var shown = (animator.animatedValue.value as ColorHolder).value
        while (true) {
            val wanted = (target.value as ColorHolder).value
            // Animates only when the target differs from the last colour animated to; otherwise
            // waits about one 60 Hz frame before checking again.
            if (wanted != shown) {
                animator.animateTo(ColorHolder(wanted))
                shown = wanted
            } else {
                delay(16L)
            }
        }
    }
}
