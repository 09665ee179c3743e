// Stand-in for Compose's PointerInputEventHandler: the suspend block that reads a node's touches (its scope here is the PresenceController stand-in).
package androidx.compose.ui.input.pointer

import unnamed.PresenceController

fun interface PointerInputEventHandler {
    suspend fun invoke(scope: PresenceController)
}
