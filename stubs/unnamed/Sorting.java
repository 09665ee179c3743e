package unnamed;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stand-in for Kotlin's MutableList.sortWith: handed on to the standard library. */
public final class Sorting {
   private Sorting() {
   }

   public static void sortWith(List list, Comparator comparator) {
      CollectionsKt.sortWith(list, comparator);
   }
}
