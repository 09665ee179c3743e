package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;

/** Stand-in for Material's Icon (an image of a drawable, tinted, at a size in dp) and the background modifiers. */
public final class IconComposables {
   private IconComposables() {
   }

   /** Bit 8 of defaults leaves the modifier empty; bit 16 leaves the content description out. */
   public static void icon(int iconRes, float size, long tint, Modifier modifier, String contentDescription, Composer composer, int changed, int defaults) {
      Modifier base = (defaults & 8) != 0 ? ModifierCompanion.INSTANCE : modifier;
      NodeViews.Image image = new NodeViews.Image(composer.context, iconRes);
      image.tint = tint;
      if (tint != ColorValue.UNSPECIFIED) {
         image.setColorFilter(ColorValue.toArgb(tint), PorterDuff.Mode.SRC_IN);
      }
      image.setContentDescription((defaults & 16) != 0 ? null : contentDescription);
      composer.emit(image, SizeHelper.size(base, size));
   }

   public static Modifier brushBackground(Modifier modifier, LinearBrush brush) {
      int[] colors = new int[brush.colors.size()];
      for (int i = 0; i < colors.length; i++) {
         colors[i] = ColorValue.toArgb(brush.colors.get(i).value);
      }
      return ModifierList.on(modifier, spec -> spec.background(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)));
   }

   public static Modifier colorBackground(Modifier modifier, long color, Shape shape) {
      return ModifierList.on(modifier, spec -> spec.background(color, shape));
   }
}
