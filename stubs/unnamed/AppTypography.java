package unnamed;

/** Stand-in for the Material typography: the text styles the screens use. */
public class AppTypography {
   public final TextStyle titleSmall = new TextStyle(14, true);
   public final TextStyle bodySmall = new TextStyle(12, false);
   public final TextStyle bodyMedium = new TextStyle(14, false);
   public final TextStyle labelLarge = new TextStyle(14, true);
   public final TextStyle labelSmall = new TextStyle(11, true);
}
