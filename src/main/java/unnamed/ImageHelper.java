package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** The Share screen's QR code of the address, drawn pixel for pixel from zxing's matrix. */
public final class ImageHelper {
   private ImageHelper() {
   }

   public static void qrCode(String text, Modifier modifier, Composer composer, int changed) {
      ImageView image = composer.emit(new ImageView(composer.context), modifier);
      BitmapDrawable code = new BitmapDrawable(composer.context.getResources(), AppShare.qrBitmap(text, 256));
      // Filtering is off, so the 256-pixel code keeps hard module edges when the view scales it.
      code.setFilterBitmap(false);
      image.setImageDrawable(code);
      image.setContentDescription(text);
   }
}
