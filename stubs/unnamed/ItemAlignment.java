package unnamed;

/** Stand-in for Compose's vertical alignment of a horizontal list's items within its height. */
public enum ItemAlignment {
   TOP, CENTER, BOTTOM;

   public int align(int size, int space) {
      // Halves truncate here; Compose rounds them.
      return (space - size) * ordinal() / 2;
   }
}
