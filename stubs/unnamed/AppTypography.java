package unnamed;

/** Stand-in for the Material typography: the text styles the screens use. */
public class AppTypography {
   /**
    * Material 3 sets this style at 24 sp.
    */
   public final TypeStyle headlineSmall = new TypeStyle(22, true);
   public final TypeStyle titleMedium = new TypeStyle(16, true);
   public final TypeStyle titleSmall = new TypeStyle(14, true);
   public final TypeStyle bodyLarge = new TypeStyle(16, false);
   public final TypeStyle bodySmall = new TypeStyle(12, false);
   public final TypeStyle bodyMedium = new TypeStyle(14, false);
   public final TypeStyle labelLarge = new TypeStyle(14, true);
   public final TypeStyle labelSmall = new TypeStyle(11, true);
}
