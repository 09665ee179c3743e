package unnamed;

import java.util.Collections;
import java.util.Set;

/** Stand-in for the framework's shared default instances. */
public final class Defaults {
   public static final PlaceableCache placeableCache = new PlaceableCache();
   public static final Set emptySet = Collections.emptySet();

   private Defaults() {
   }
}
