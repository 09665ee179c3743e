package unnamed;

import android.widget.ImageView;

/** Stand-in for Compose's ContentScale values, as ImageView scale types. */
public final class ContentScales {
   public static final ImageView.ScaleType CROP = ImageView.ScaleType.CENTER_CROP;
   public static final ImageView.ScaleType FIT = ImageView.ScaleType.FIT_CENTER;

   private ContentScales() {
   }
}
