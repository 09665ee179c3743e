package unnamed;

/** Stand-in for Compose's saveable scroll state: the scroll offset in pixels, kept across passes. */
public final class SaveableState {
   public int scroll;
}
