// Stand-ins for the screens' other names of Compose's alignments, arrangements, layouts, node setters and shapes.
package unnamed

import android.view.Gravity

open class AlignmentSpec(gravity: Int) : LayoutGravity(gravity)

class HorizontalAlignment(gravity: Int) : LayoutGravity(gravity)

class VerticalAlign(gravity: Int) : LayoutGravity(gravity)

/** Arrangement.spacedBy: [space] dp between the children, placed by [alignment]. */
class SpacedArrangement(@JvmField val space: Float, alignment: LayoutGravity) : LayoutGravity(alignment.gravity)

/** A box's measure policy. */
class BiasHolder(gravity: Int) : BoxPolicy(gravity)

object Alignments {
    @JvmField
    val center = BoxAlignment(Gravity.CENTER)

    @JvmField
    val centerStart = ComposeUi.STATUS_BOX_ALIGNMENT

    @JvmField
    val centerHorizontally = HorizontalAlignment(Gravity.CENTER_HORIZONTAL)

    @JvmField
    val centerVertically = AlignmentSpec(Gravity.CENTER_VERTICAL)

    @JvmField
    val top = AlignmentSpec(Gravity.TOP)

    @JvmField
    val setMeasurePolicy = ComposeUi.SET_MEASURE_POLICY

    @JvmField
    val setLocalMap = ComposeUi.SET_LOCAL_MAP

    @JvmField
    val setCompositeHash = ComposeUi.SET_COMPOSITE_KEY_HASH

    @JvmField
    val setModifier = ComposeUi.SET_MODIFIER
}

object UiConstants {
    @JvmField
    val CENTER_VERTICALLY = VerticalAlign(Gravity.CENTER_VERTICAL)

    @JvmField
    val TOP = VerticalAlign(Gravity.TOP)

    @JvmField
    val START = ComposeUi.COLUMN_START

    @JvmField
    val SET_MEASURE_POLICY = ComposeUi.SET_MEASURE_POLICY

    @JvmField
    val SET_LOCALS = ComposeUi.SET_LOCAL_MAP

    @JvmField
    val SET_KEY_HASH = ComposeUi.SET_COMPOSITE_KEY_HASH

    @JvmField
    val SET_MODIFIER = ComposeUi.SET_MODIFIER
}

object ColumnLayout {
    @JvmStatic
    fun measurePolicy(arrangement: LayoutGravity, alignment: LayoutGravity, composer: Composer, changed: Int): ColumnPolicy =
        ColumnHelpers.measurePolicy(arrangement, alignment, composer, changed)

    /** A spacedBy arrangement given as a RoundedShape: its size is the space between the children. */
    @JvmStatic
    fun policy(arrangement: RoundedShape, alignment: LayoutGravity, composer: Composer, changed: Int) =
        measurePolicy(SpacedArrangement(arrangement.radius, SpacingHelpers.ARRANGEMENT_TOP), alignment, composer, changed)
}

object BoxLayout {
    @JvmStatic
    fun boxPolicy(alignment: BoxAlignment, propagateMinConstraints: Boolean) = BiasHolder(alignment.gravity)

    @JvmStatic
    fun box(modifier: Modifier, composer: Composer, changed: Int) = BoxHelpers.box(modifier, composer, changed)
}

/** A rounded-corner shape of [radius] dp; as an arrangement (made with [info]) the space between children. */
class RoundedShape(radius: Float, @JvmField val info: ShapeInfo?) : Shape(radius, false)

class OutlineShape(radius: Float, circle: Boolean) : Shape(radius, circle)

class CornerShape(radius: Float, circle: Boolean) : Shape(radius, circle)

object TypeHolder {
    @JvmField
    val circle = CornerShape(0f, true)

    @JvmStatic
    fun rounded(radius: Float): Shape = DpHelpers.rounded(radius)
}

object Shapes {
    @JvmStatic
    fun rounded(radius: Float) = RoundedShape(radius, null)
}

object BaseShapes {
    @JvmField
    val RECT = GraphicsHelpers.RECTANGLE
}
