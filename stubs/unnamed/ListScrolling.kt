// Stand-ins for Compose's lazy list scrolling: the scroll scope, a visible item's info, animated scroll to an item.
package unnamed

/** The scope a list's scroll block runs in: the list state itself. */
typealias ListScrollScope = ScanSession

/** A visible item of a list: its index. */
class ScanResult(val itemIndex: Int)

/** A scrollable's owner and its scroll controller, which holds the list state. */
class MutationOwner(val controller: ScrollController)

class ScrollController(val state: ScanSession)

object RetryHelper {
    /**
     * Scrolls the list of the scroll scope [scope] (kind 0: the scroll scope, then the list state)
     * to [index]; with no item sizes known, the list lands on the item at once, so [teleportCount]
     * and [density] change nothing.
     */
    fun scrollToIndex(scope: ScanRequest, index: Int, teleportCount: Int, density: Float) =
        (scope.second as ScanSession).jumpTo(index)
}
