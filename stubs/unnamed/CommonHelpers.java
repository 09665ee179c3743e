package unnamed;

/** Stand-in for Modifier.clickable. */
public final class CommonHelpers {
   private CommonHelpers() {
   }

   /** Bit 1 of defaults gives enabled its default, true; a disabled clickable takes no click. */
   public static Modifier clickable(Modifier modifier, boolean enabled, String label, Callback onClick, int defaults) {
      boolean on = (defaults & 1) != 0 || enabled;
      return ModifierList.on(modifier, spec -> {
         if (on) {
            spec.click(onClick);
         }
      });
   }
}
