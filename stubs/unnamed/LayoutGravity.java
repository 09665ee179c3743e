package unnamed;

/** Stand-in for Compose's alignments and arrangements, each an Android gravity. */
public class LayoutGravity {
   public final int gravity;

   public LayoutGravity(int gravity) {
      this.gravity = gravity;
   }
}
