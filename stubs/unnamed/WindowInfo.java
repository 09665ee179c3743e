package unnamed;

import android.graphics.Rect;

/** Stand-in for the window library's metrics: bounds in pixels and the display density. */
public final class WindowInfo {
   public final Rect bounds;
   public final float density;

   public WindowInfo(Rect bounds, float density) {
      this.bounds = bounds;
      this.density = density;
   }
}
