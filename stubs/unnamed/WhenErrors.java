package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stand-in for Kotlin's failure of an exhaustive when. */
public final class WhenErrors {
   private WhenErrors() {
   }

   public static void noBranch() {
      throw new NoWhenBranchMatchedException();
   }
}
