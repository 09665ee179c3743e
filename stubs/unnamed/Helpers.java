package unnamed;

import java.util.NoSuchElementException;

/** Stand-in for Kotlin's iterator failure helper. */
public final class Helpers {
   private Helpers() {
   }

   public static void fail() {
      throw new NoSuchElementException();
   }
}
