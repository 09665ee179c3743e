// Stand-ins for the screens' other names of Compose's modifiers; each hands on to the modifiers of the study list.
package unnamed

import android.graphics.drawable.GradientDrawable

/** Modifier under the screens' names; every modifier of the stand-in is each of them. */
interface UiModifier : Modifier

interface ModifierChain : Modifier

interface FillMode : Modifier {
    companion object {
        @JvmField
        val base: FillMode = ModifierCompanion.INSTANCE
    }
}

interface EmptyModifier : Modifier {
    companion object {
        @JvmField
        val INSTANCE: EmptyModifier = ModifierCompanion.INSTANCE
    }
}

/** An empty modifier made where the board's size bound starts. */
class SizeFn : UiModifier {
    override fun elements(): List<Modifier.Element> = emptyList()
}

class WeightModifier(weight: Float, fill: Boolean) : RowWeight(weight, fill)

object PaddingHelper {
    @JvmStatic
    fun fillWidth(modifier: Modifier, fraction: Float) = SizeHelper.fillMaxWidth(modifier, fraction) as UiModifier

    /** widthIn(max): the node is at most [max] dp wide. */
    @JvmStatic
    fun maxWidth(modifier: Modifier, max: Float) = ModifierList.on(modifier) { it.maxWidth = it.px(max) } as UiModifier

    @JvmStatic
    fun size(modifier: Modifier, size: Float) = SizeHelper.size(modifier, size) as UiModifier

    @JvmStatic
    fun width(width: Float) = SizeHelper.width(width) as UiModifier
}

object Sizes {
    @JvmStatic
    fun fillWidth(modifier: Modifier, fraction: Float) = SizeHelper.fillMaxWidth(modifier, fraction) as ModifierChain

    @JvmStatic
    fun height(modifier: Modifier, height: Float) = SizeHelper.height(modifier, height) as ModifierChain

    @JvmStatic
    fun width(width: Float) = SizeHelper.width(width) as ModifierChain
}

object Spacing {
    @JvmField
    val start = SpacingHelpers.ARRANGEMENT_START

    @JvmStatic
    fun padding(modifier: Modifier, all: Float) = SpacingHelpers.padding(modifier, all) as UiModifier

    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float) = SpacingHelpers.paddingSymmetric(modifier, horizontal, vertical) as UiModifier

    /** Bits 1 and 2 of [defaults] give horizontal and vertical their default of 0. */
    @JvmStatic
    fun paddingSymmetricMasked(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int) =
        paddingSymmetric(modifier, if (defaults and 1 != 0) 0f else horizontal, if (defaults and 2 != 0) 0f else vertical)
}

object ModifierFactory {
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier) = ComposeNodes.materialize(composer, modifier) as UiModifier
}

object ModifierMaterializer {
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier) = ComposeNodes.materialize(composer, modifier) as ModifierChain
}

object Clipping {
    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape) = ClipHelpers.clip(modifier, shape) as ModifierChain
}

/** Modifier.border: a stroke of [width] dp around the background drawn so far, or around an empty one of [shape]. */
object Borders {
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape) = ModifierList.on(modifier) { spec ->
        val drawable = spec.background as? GradientDrawable ?: GradientDrawable().also { shape.outline(it, spec); spec.background(it) }
        drawable.setStroke(spec.px(width), ColorValue.toArgb(color))
    } as ModifierChain
}

object TextTypes {
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape) = Borders.border(modifier, width, color, shape) as UiModifier
}

object Utils {
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, label: String?, onClick: ComposableFunction, defaults: Int) =
        CommonHelpers.clickable(modifier, enabled, label, { onClick.invoke() }, defaults) as ModifierChain
}
