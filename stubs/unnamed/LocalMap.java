package unnamed;

import java.util.Map;

/** Stand-in for Compose's composition-local map, the snapshot a node keeps of its locals. */
public class LocalMap {
   public final Map<CompositionLocalKey, Object> values;

   public LocalMap(Map<CompositionLocalKey, Object> values) {
      this.values = values;
   }
}
