package unnamed;

/** Stand-in for Compose's Composer.Companion holding the empty-slot marker. */
public final class RememberSentinel {
   public static final EmptyMarker EMPTY = new EmptyMarker();

   private RememberSentinel() {
   }
}
