package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** What the Connect screen shows: the link's state and the session's phase. */
data class UiState(val connectionState: ConnectionState, val phase: ConnectionPhase) {
    /**
     * Both fields are required, so a clear mask bit with a null argument makes copyOf throw
     * NullPointerException instead of keeping the old value.
     */
    companion object {
        /**
         * Copy with the callers' full argument list: a set bit in [mask] keeps the old value. Of
         * the fields the callers pass, this state holds the link state (argument 15, bit 22) and
         * the phase (argument 17, bit 26); the others are not kept.
         */
        @JvmStatic
        fun copyOf(
            state: UiState, a1: Any?, a2: Any?, a3: Any?, a4: Any?, a5: Any?, a6: Any?, a7: Boolean, a8: Int,
            a9: Boolean, a10: Boolean, a11: Any?, a12: Any?, a13: Any?, a14: Any?, connectionState: ConnectionState?,
            a16: Boolean, phase: ConnectionPhase?, a18: Any?, a19: Any?, a20: Any?, a21: Any?, a22: Int, a23: Boolean,
            a24: Boolean, a25: Any?, a26: Boolean, a27: Any?, a28: Boolean, a29: Boolean, a30: Any?, mask: Int, mask2: Int,
        ): UiState = UiState(
            if (mask and (1 shl 22) != 0) state.connectionState else connectionState!!,
            if (mask and (1 shl 26) != 0) state.phase else phase!!,
        )
    }
}

/** The view model's state holder: the screen collects [flow]. */
class UiStateFlow(initial: UiState) {
    /**
     * UiState is a data class, so compareAndSet compares by equals: a copy with the same two
     * fields matches the current value. Setting an equal value emits nothing new.
     */
    val flow = MutableStateFlow(initial)
    val value: UiState get() = flow.value

    /** Sets [new] when [expected] is null or still the current value; false when another write came first. */
    fun updateState(expected: UiState?, new: UiState): Boolean =
        if (expected == null) { flow.value = new; true } else flow.compareAndSet(expected, new)
}
