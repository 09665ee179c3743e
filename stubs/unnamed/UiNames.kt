// Stand-ins for the screens' other names of Compose's runtime types: function types, scopes, markers and locals.
package unnamed

/** Kotlin's Function0 as the screens name it; every Callback is one. */
fun interface ComposableFunction {
    fun invoke(): Any?
}

/** Kotlin's function reference of one argument. */
interface ClickFunction : ClickCallback

/** Kotlin's Function2 as an effect block; every EffectBlock is one. */
fun interface TwoArgLambda {
    fun invoke(scope: Any?, continuation: Any?): Any?
}

/** Compose's layout scopes (column, box) handed to a content lambda. */
interface ComposeScope

/** Compose's row scope handed to a dialog's buttons. */
interface ScopeReceiver

/** Composer.Empty under its other names: the same marker rememberedValue gives. */
interface EmptyValue

object Remembered {
    @JvmField
    val empty: EmptyValue = RememberSentinel.EMPTY
}

object EmptyHolder {
    @JvmField
    val instance: EmptyMarker = RememberSentinel.EMPTY
}

/** Compose's CompositionLocal under its other names. */
open class LocalKey(defaultValue: Any?) : CompositionLocalKey(defaultValue)

class CompositionKey(defaultValue: Any?) : LocalKey(defaultValue)

/** The composition-local map under its other names; tokens is the typography. */
open class LocalValues(values: Map<CompositionLocalKey, Any?>) : LocalMap(values) {
    companion object {
        @JvmField
        val tokens: CompositionKey = TypographyLocals.LOCAL
    }
}

class LocalScope(values: Map<CompositionLocalKey, Any?>) : LocalValues(values)

/** The marker a spaced arrangement is made with, and the failure of an exhaustive when. */
class ShapeInfo(@JvmField val mask: Int)
