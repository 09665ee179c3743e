package unnamed;

/** Stand-in for the framework's shared default instances. */
public final class Defaults {
   public static final PlaceableCache placeableCache = new PlaceableCache();

   private Defaults() {
   }
}
