// Stand-ins for Compose's state holders under the names the Kotlin files use: each is the one
// ObservableState, so a write recomposes what read it.
package unnamed

open class ValueState(initial: Any?) : ObservableState(initial), ObservableValue

typealias MutableValue = ValueState
