// Stand-ins for Compose's Density and a gate that coroutines wait on.
package unnamed

import kotlinx.coroutines.sync.Mutex

interface DisplayDensity {
    val density: Float
    val fontScale: Float
}

fun DisplayDensity(density: Float, fontScale: Float = 1f): DisplayDensity = object : DisplayDensity {
    override val density = density
    override val fontScale = fontScale
}

/** A gate that one holder holds; acquire waits until it is released. */
class WaitGate {
    private val mutex = Mutex()

    fun isHeld(): Boolean = mutex.isLocked

    fun release(owner: Any?) = mutex.unlock(owner)

    suspend fun acquire() = mutex.lock()
}
