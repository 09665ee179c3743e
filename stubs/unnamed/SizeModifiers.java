package unnamed;

/** Stand-in for Modifier.aspectRatio: the height follows the width at width / height = ratio. */
public final class SizeModifiers {
   private SizeModifiers() {
   }

   public static Modifier aspectRatio(Modifier modifier, float ratio) {
      return ModifierList.on(modifier, spec -> spec.aspect = ratio);
   }
}
