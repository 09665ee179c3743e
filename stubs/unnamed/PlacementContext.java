package unnamed;

import java.util.HashMap;
import java.util.List;

/** Stand-in for one lazy layout pass's key index map: the index each item key holds, -1 for none. */
public final class PlacementContext {
   private final HashMap<Object, Integer> indices = new HashMap<>();

   public PlacementContext(List keys) {
      for (int index = 0; index < keys.size(); index++) {
         indices.put(keys.get(index), index);
      }
   }

   public int indexOf(Object key) {
      return indices.getOrDefault(key, -1);
   }
}
