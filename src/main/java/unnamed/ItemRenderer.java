package unnamed;

/** How the move list shows one move: its notation, after the move number on White's moves and on a first move by Black ("1... e5"). */
public final class ItemRenderer {
   public String label(ChessBoard before, String notation, boolean first) {
      if (before.sideToMove == SideColor.WHITE) {
         return before.fullmoveNumber + ". " + notation;
      }
      // A Black move shows its number only as the list's first entry, as in "12... Nf6".
      return first ? before.fullmoveNumber + "... " + notation : notation;
   }
}
