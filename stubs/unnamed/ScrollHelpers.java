package unnamed;

/** Stand-in for Modifier.verticalScroll: the node scrolls inside a ScrollView whose offset the state keeps. */
public final class ScrollHelpers {
   private ScrollHelpers() {
   }

   public static Modifier verticalScroll(Modifier modifier, SaveableState state) {
      return ModifierList.on(modifier, spec -> spec.scroll = state);
   }
}
