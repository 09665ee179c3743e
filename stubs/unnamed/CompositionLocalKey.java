package unnamed;

/** Stand-in for Compose's CompositionLocal: a key with the value read where none is provided. */
public class CompositionLocalKey {
   public final Object defaultValue;

   public CompositionLocalKey(Object defaultValue) {
      this.defaultValue = defaultValue;
   }
}
