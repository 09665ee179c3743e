package unnamed;

/** The side the user plays in the study session; the board is drawn from its side. */
public final class SideHolder {
   /**
    * White until a study run begins and sets it to the card's side.
    */
   public SideColor side = SideColor.WHITE;
}
