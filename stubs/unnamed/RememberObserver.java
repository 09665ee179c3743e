package unnamed;

/** Stand-in for Compose's RememberObserver: told when its slot leaves the composition. */
public interface RememberObserver {
   /**
    * No onRemembered or onAbandoned, unlike Compose's.
    */
   void onForgotten();
}
