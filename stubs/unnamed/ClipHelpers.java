package unnamed;

/** Stand-in for Modifier.clip: the shape outlines the backgrounds drawn after it. */
public final class ClipHelpers {
   private ClipHelpers() {
   }

   public static Modifier clip(Modifier modifier, Shape shape) {
      return ModifierList.on(modifier, spec -> spec.clip = shape);
   }
}
