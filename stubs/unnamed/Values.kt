// Stand-ins for Compose's state holders: one observable value under the names the files use.
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** A value whose writes can be observed through [flow]; an equal write changes nothing. */
open class ValueState(initial: Any?) : ObservableValue {
    val flow = MutableStateFlow(initial)

    override var value: Any?
        get() = flow.value
        set(value) {
            flow.value = value
        }
}

typealias MutableValue = ValueState

interface ValueHolder {
    var value: Any?
}

interface ObservableValue : ValueHolder
