package unnamed;

/** Stand-in for Material's LocalTypography. */
public final class TypographyLocals {
   public static final CompositionKey LOCAL = new CompositionKey(new Tokens());

   private TypographyLocals() {
   }
}
