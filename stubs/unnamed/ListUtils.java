package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stand-in for Kotlin's list first()/last(): handed on to the standard library (fails on an empty list). */
public final class ListUtils {
   private ListUtils() {
   }

   public static Object first(List list) {
      return CollectionsKt.first(list);
   }

   public static Object last(List list) {
      return CollectionsKt.last(list);
   }
}
