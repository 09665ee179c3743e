package unnamed;

/** Stand-in for Compose's Box: its measure policy, and an empty box drawn by its modifier alone. */
public final class BoxHelpers {
   private BoxHelpers() {
   }

   public static BoxPolicy measurePolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
      // propagateMinConstraints is ignored here; Compose's Box honours it.
      return new BoxPolicy(alignment.gravity);
   }

   public static void box(Modifier modifier, Composer composer, int changed) {
      composer.emit(new SpacerKt.Empty(composer.context), modifier);
   }
}
