package unnamed;

import android.widget.ImageView;

/** Stand-in for Compose's Image and the modifier materializer. */
public final class ComposeNodes {
   /** Compose UI's node companion, whose setters the node groups use. */
   public static final ComposeNodes COMPANION = new ComposeNodes();

   private ComposeNodes() {
   }

   /** Nothing here is composed lazily, so a modifier is already material. */
   public static Modifier materialize(Composer composer, Modifier modifier) {
      return modifier;
   }

   /** Defaults: bit 4 empty modifier, 16 fit scaling, 32 alpha 1; alignment and colour filter are carried. */
   public static void image(Painter painter, String contentDescription, Modifier modifier, Object alignment, ImageView.ScaleType contentScale, float alpha, Object colorFilter, Composer composer, int changed, int defaults) {
      // Alignment and colorFilter go unused here; Compose's Image applies both.
      NodeViews.Image image = new NodeViews.Image(composer.context, painter.resId);
      image.setContentDescription(contentDescription);
      image.setScaleType((defaults & 16) != 0 ? ContentScales.FIT : contentScale);
      image.setImageAlpha(Math.round(255 * ((defaults & 32) != 0 ? 1.0F : alpha)));
      composer.emit(image, (defaults & 4) != 0 ? ModifierCompanion.INSTANCE : modifier);
   }
}
