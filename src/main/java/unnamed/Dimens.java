package unnamed;

/** The screens' sizes and the promotion choice's border colour; weighted() gives a row's child an equal share of the width. */
public final class Dimens {
   public static final float CORNER = 10.0F;
   public static final long BORDER = ComposeLambdas.color(0x40000000L);

   private Dimens() {
   }

   public static UiModifier weighted() {
      // Every weighted child gets weight 1, so two of them in a row take half the width each.
      return new WeightModifier(1.0F, true);
   }
}
