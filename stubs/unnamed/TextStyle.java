package unnamed;

/** Stand-in for Compose's TextStyle: a size in sp and a weight. */
public class TextStyle {
   public final float size;
   public final boolean bold;

   public TextStyle(float size, boolean bold) {
      this.size = size;
      this.bold = bold;
   }
}
