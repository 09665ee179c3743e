package unnamed;

/** The stars of an opening before and after a scored run. */
public final class StarChange {
   /**
    * Both range 0 to 3; previous is 0 on an opening's first finish.
    */
   public final int previous;
   public final int current;

   public StarChange(int previous, int current) {
      this.previous = previous;
      this.current = current;
   }
}
