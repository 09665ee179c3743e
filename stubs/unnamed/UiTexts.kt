// Stand-ins for the screens' other names of Compose's text, string, typography, colour and node-setter helpers; each hands on to the study list's.
package unnamed

/** A text style of the typography. */
class TypeStyle(size: Float, bold: Boolean) : TextStyle(size, bold)

/** Material's typography under its other names. */
open class TypeSet : AppTypography()

/** The typography under the names the third dialect reads. */
class Tokens : TypeSet() {
    @JvmField
    val title = titleMedium

    @JvmField
    val body = bodyMedium

    @JvmField
    val subtitle = bodySmall

    @JvmField
    val accent = headlineSmall
}

object TypeHolderLocal {
    @JvmField
    val key: LocalKey = TypographyLocals.LOCAL
}

object ThemeHelper {
    @JvmStatic
    fun typography(composer: Composer) = composer.consume(TypographyLocals.LOCAL) as TypeSet
}

/** Compose's TextAlign value (3 is Center). */
class TextAlignment(@JvmField val value: Int) {
    companion object {
        const val CENTER = 3
    }
}

/** Compose's TextUnit: sp packed as Compose packs it, the float's bits in the low half. */
object TextUnits {
    @JvmStatic
    fun sp(value: Int): Long = 0x1_0000_0000L or (java.lang.Float.floatToRawIntBits(value.toFloat()).toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun value(unit: Long): Float = java.lang.Float.intBitsToFloat(unit.toInt())
}

object TextHelper {
    @JvmStatic
    fun string(resId: Int, composer: Composer): String = ComposeHelpers.stringResource(resId, composer)

    @JvmStatic
    fun formatString(resId: Int, args: Array<Any?>, composer: Composer): String = ComposeHelpers.formattedStringResource(resId, args, composer)

    @JvmStatic
    fun set(setter: NodeSetter, composer: Composer, value: Any?) = ComposeHelpers.set(setter, composer, value)

    @JvmStatic
    fun syncNode(composer: Composer) = ComposeHelpers.refreshHash(composer)
}

object Texts {
    @JvmStatic
    fun text(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        TextComposables.text(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults)
}

/** The colour scheme's primary. */
object SurfaceColors {
    /**
     * A fixed colour here, where MaterialTheme.colorScheme.primary follows the theme in use.
     */
    @JvmField
    val primary = AccentColors.PRIMARY
}

/** The colour scheme's error colour. */
object DeviceUiState {
    /**
     * A fixed colour here, where MaterialTheme.colorScheme.error is read from the current theme
     * and changes with it.
     */
    @JvmField
    val color = ComposeLambdas.color(0xFFD93F3FL)
}

object Palette {
    @JvmField
    val accent = AccentColors.PRIMARY
}

object ThemeColors {
    @JvmStatic
    fun current(composer: Composer) = ContentColors.current(composer)
}

object ColorUtil {
    @JvmStatic
    fun color(argb: Long) = ComposeLambdas.color(argb)
}

object ColorsKt {
    @JvmStatic
    fun fromArgb(argb: Long) = ComposeLambdas.color(argb)

    @JvmStatic
    fun composableLambda(key: Int, lambda: ThreeArgLambda, composer: Composer) = ComposeLambdas.rememberLambda(key, lambda, composer)
}

object ColorsHelper {
    @JvmStatic
    fun groupedAlphaColor(composer: Composer, key: Int, sameComposer: Composer, alpha: Float, unused: Boolean) =
        ComposeGroups.groupedContentColor(composer, key, sameComposer, alpha, unused)

    @JvmStatic
    fun groupedString(composer: Composer, key: Int, resId: Int, sameComposer: Composer, unused: Boolean): String =
        ComposeGroups.groupedStringResource(composer, key, resId, sameComposer, unused)

    @JvmStatic
    fun setHash(hash: Int, composer: Composer, setter: NodeSetter, sameComposer: Composer) = ComposeGroups.updateCompositeHash(hash, composer, setter, sameComposer)
}

object KeyHashHelper {
    @JvmStatic
    fun updateKeyHash(hash: Int, composer: Composer, setter: NodeSetter, sameComposer: Composer) = ComposeGroups.updateCompositeHash(hash, composer, setter, sameComposer)
}
