/*
 * Implements a nested-fling connection that, while enabled, lets source consume pre-scroll offsets
 * and leftover fling velocity and reports back what it used.
 */
package unnamed

/**
 * Passes available scroll and fling velocity on to [source] while [enabled] is set.
 */
class NestedFlingConsumer(
    val source: ConfigFlow,
    var enabled: Boolean,
) : NestedFlingConnection {

    /**
     * Returns 0 when disabled or when the source state is busy. Otherwise available is projected,
     * oriented, consumed, oriented again and converted back to an offset.
     */
    override fun onPreScroll(
        source: Int,
        scroll: Long,
        available: Long,
    ): Long =
        if (enabled && !this.source.state.isBusy()) this.source.toOffset(
            this.source.orient(this.source.state.consume(this.source.orient(this.source.project(available))))
        ) else 0L

    override suspend fun onPostFling(
        consumed: Long,
        available: Long,
    ): PackedVelocity {
        var left = 0L
        if (enabled) {
            // If source is already flinging, left stays 0 when it reaches remaining.
            if (!source.isFlinging) left = source.fling(available).packed
            left = PackedVelocity.remaining(available, left)
        }
        return PackedVelocity(left)
    }
}
