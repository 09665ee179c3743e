package unnamed;

import android.view.View;

/** Stand-in for Compose's Spacer: an empty view of the modifier's size. */
public final class SpacerKt {
   private SpacerKt() {
   }

   public static void spacer(Composer composer, Modifier modifier) {
      composer.emit(new View(composer.context), modifier);
   }
}
