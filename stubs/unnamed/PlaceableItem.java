package unnamed;

/** Stand-in for a measured child of a lazy item: its size, and whether it was let go since it was last positioned. */
public final class PlaceableItem {
   public final int width;
   public final int height;
   public boolean released;

   public PlaceableItem(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public void release() {
      released = true;
   }
}
