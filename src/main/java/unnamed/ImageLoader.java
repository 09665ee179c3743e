package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Loads pictures picked by the user. */
public final class ImageLoader {
   private ImageLoader() {
   }

   /**
    * Decodes the image at uri, scales it so its longer side is at most maxSize pixels and returns it
    * as a JPEG of the given quality in Base64; null when the image cannot be read.
    */
   public static String decodeThumbnail(Context context, Uri uri, int maxSize, int quality) {
      Bitmap image;
      try (InputStream in = context.getContentResolver().openInputStream(uri)) {
         image = in == null ? null : BitmapFactory.decodeStream(in);
      } catch (Exception | OutOfMemoryError error) {
         return null;
      }
      if (image == null) {
         return null;
      }
      // The scale is capped at 1, so images are never enlarged. A 4000×3000 image with maxSize
      // 1000 gives 0.25, which makes it 1000×750.
      float scale = Math.min(1f, maxSize / (float) Math.max(image.getWidth(), image.getHeight()));
      if (scale < 1f) {
         // Math.max(1, …) keeps a very thin image at least one pixel on each side.
         image = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)), Math.max(1, Math.round(image.getHeight() * scale)), true);
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      image.compress(Bitmap.CompressFormat.JPEG, quality, out);
      return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
   }
}
