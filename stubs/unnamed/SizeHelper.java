package unnamed;

/** Stand-in for Compose's size modifiers: sizes in dp, or a fraction of the parent's width. */
public final class SizeHelper {
   public static final Modifier FILL_MAX_HEIGHT = ModifierList.of(spec -> spec.height = ViewSpec.MATCH);
   public static final Modifier FILL_MAX_SIZE = FILL_MAX_HEIGHT.then(fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F));

   private SizeHelper() {
   }

   public static Modifier fillMaxWidth(Modifier modifier, float fraction) {
      return ModifierList.on(modifier, spec -> {
         spec.width = fraction >= 1.0F ? ViewSpec.MATCH : 0;
         spec.widthFraction = fraction >= 1.0F ? 0.0F : fraction;
      });
   }

   public static Modifier width(float width) {
      return ModifierList.of(spec -> spec.width = spec.px(width));
   }

   public static Modifier height(Modifier modifier, float height) {
      return ModifierList.on(modifier, spec -> spec.height = spec.px(height));
   }

   public static Modifier size(Modifier modifier, float size) {
      return ModifierList.on(modifier, spec -> spec.width = spec.height = spec.px(size));
   }
}
