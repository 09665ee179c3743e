package unnamed;

import java.util.Comparator;

/** Stand-in for the lazy list's item orders: by each item's index in scope, ascending for kinds 0 and 1, descending for 2 and 3. */
public final class ItemComparator implements Comparator<Object> {
   private final PlacementContext scope;
   private final int kind;

   public ItemComparator(PlacementContext scope, int kind) {
      this.scope = scope;
      this.kind = kind;
   }

   @Override
   public int compare(Object a, Object b) {
      int order = Integer.compare(scope.indexOf(((LazyItem) a).key), scope.indexOf(((LazyItem) b).key));
      return kind < 2 ? order : -order;
   }
}
