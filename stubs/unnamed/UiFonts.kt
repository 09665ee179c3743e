// Stand-ins for Compose's font resolution: a span's font request, the family resolver (Android's Typeface) and the store that keeps it.
package unnamed

import android.graphics.Typeface

/** A font family by name; null is the default family. */
class FamilySpec(@JvmField val name: String?)

class WeightSpec(@JvmField val weight: Int) {
    companion object {
        @JvmField
        val NORMAL = WeightSpec(400)
    }
}

/** 0 normal, 1 italic. */
class StyleSpec(@JvmField val value: Int)

class SynthesisSpec(@JvmField val value: Int)

/** The font part of a span style: any part may be left unset. */
class SpanRequest(@JvmField val family: FamilySpec?, @JvmField val weight: WeightSpec?, @JvmField val style: StyleSpec?, @JvmField val synthesis: SynthesisSpec?)

/** A resolved font: its typeface. */
class FontResult(@JvmField val value: Any?)

/** A list of results, newest first. */
class ResultLink(@JvmField val value: Any?, @JvmField val next: ResultLink?)

/** FontFamily.Resolver: the typeface of a family at a weight and style (Android synthesizes what the family lacks). */
open class FontResolver {
    open fun resolve(family: FamilySpec?, weight: WeightSpec, style: Int, synthesis: Int) =
        FontResult(Typeface.create(Typeface.create(family?.name, Typeface.NORMAL), weight.weight, style == 1))
}

class FontStore(@JvmField val resolver: Any) {
    @JvmField
    var cache: ResultLink? = null
}

class FontHolder(@JvmField val fontStore: Any)
