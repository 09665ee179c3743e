package unnamed;

/** Stand-in for the collection library's shared empty instances. */
public final class Registry {
   public static final KeySet emptyKeys = new KeySet();

   private Registry() {
   }
}
