/*
 * Draws the card button's label: invoke ignores its scope and changed arguments and renders detail
 * as text in the labelLarge style of the typography the composer provides.
 */
package unnamed;

import kotlin.Unit;

/** The label of OpeningCard's button. */
public final class OpeningCardDetail implements ThreeArgLambda {
   private final String detail;

   public OpeningCardDetail(String detail, int arity) {
      this.detail = detail;
   }

   @Override
   public Object invoke(Object scope, Object composerArg, Object changed) {
      Composer composer = (Composer) composerArg;
      // Typography is looked up through the composer on each call rather than held by the object.
      TextComposables.text(detail, null, ColorValue.UNSPECIFIED, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.consume(TypographyLocals.LOCAL)).labelLarge, composer, 0, 0, 131070);
      return Unit.INSTANCE;
   }
}
