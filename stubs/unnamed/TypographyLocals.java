package unnamed;

/** Stand-in for Material's LocalTypography. */
public final class TypographyLocals {
   public static final CompositionLocalKey LOCAL = new CompositionLocalKey(new AppTypography());

   private TypographyLocals() {
   }
}
