package unnamed;

/** Stand-in for Compose's LocalContext: the host provides its activity. */
public final class ContextKey {
   /**
    * Unprovided, this reads as null, unlike Compose's LocalContext, which throws.
    */
   public static final CompositionLocalKey LOCAL_CONTEXT = new CompositionLocalKey(null);

   private ContextKey() {
   }
}
